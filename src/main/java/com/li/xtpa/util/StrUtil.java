/*
 * Builds the update reminder text by joining two string resources. The second part becomes a
 * clickable link that opens that same string in a browser through AppUtil.goBrowser.
 */
package com.li.xtpa.util;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.li.xtpa.R;

/**
 * 专门处理字符串的类
 */
public class StrUtil {

    /**
     * 获取升级提示
     * 注意:string.xml中文件设置，禁止改变原始内容
     *
     * @return
     */
    public static SpannableString getUpdateRemindString(final Activity activity) {
        final Context context = activity.getApplicationContext();
        String leftString = context.getString(R.string.app_update_html_left);
        String linkString = context.getString(R.string.app_update_html);
        String updateString = leftString + linkString;
        SpannableString spanString = new SpannableString(updateString);
        final TextPaint txtPaint = new TextPaint();
        txtPaint.linkColor = context.getResources().getColor(R.color.red_e51423);
        txtPaint.setColor(ContextCompat.getColor(context, R.color.red_e51423));
        txtPaint.setUnderlineText(false);

        // The span keeps a reference to the activity so that it can start the browser when the
        // text is clicked.
        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Log.e("getUpdateRemindString", "ClickableSpan");
                AppUtil.goBrowser(activity, context.getString(R.string.app_update_html));

            }
        };
        span.updateDrawState(txtPaint);
        // The span covers only the link text: with a 10-character left part and a 20-character
        // link it runs from index 10 to 30. EXCLUSIVE_EXCLUSIVE keeps text inserted later at
        // either edge outside it.
        spanString.setSpan(span, leftString.length(), leftString.length() + linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

}
