/*
 * Screen for publishing an article. The title bar's menu text checks that the title and the body
 * are both non-empty, then posts them through CircleNet and reacts to the code the server returns.
 */
package com.li.xtpa.activity.published;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.framework.utils.GsonUtil;
import com.li.xtpa.R;
import com.li.xtpa.activity.BaseXdActivity;
import com.li.xtpa.activity.user.LoginActivity;
import com.li.xtpa.bean.XTBaseBean;
import com.li.xtpa.net.CircleNet;
import com.li.xtpa.sendmodel.CircleSendModel;
import com.li.xtpa.util.Logger;

import org.json.JSONObject;

public class ArticleActivity extends BaseXdActivity {
  @BindView(R.id.article_tv_title) EditText articleTvTitle;
  @BindView(R.id.article_tv_msg) EditText articleTvMsg;

  @Override public int getLayoutId() {
    return R.layout.activity_article;
  }

  @Override public void initView() {
    displayBackButton(null);
    setCenterTitle("发布文章", R.color.whitefff);
    setMenuText("发布", R.color.white, 14, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String title = articleTvTitle.getText().toString();
        String msg = articleTvMsg.getText().toString();
        // Empty input stops here with a toast, so no request is sent.
        if (TextUtils.isEmpty(title)) {
          showToast("标题不能为空");
          return;
        }
        if (TextUtils.isEmpty(msg)) {
          showToast("内容不能为空");
          return;
        }

        circleSubmit(title, msg);
      }
    });
  }

  @Override public void initData() {

  }

  //发送动态
  private void circleSubmit(String title, String words) {
    CircleNet net = new CircleNet();

    net.circleSubmit(new CircleSendModel(title, words), new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject jsonObject) {
        Logger.i("******发布动态******" + jsonObject.toString());
        XTBaseBean bean = GsonUtil.jsonToBean(jsonObject.toString(), XTBaseBean.class);
        // Code 200 shows a success toast and finishes the screen; 304 opens the login screen and
        // finishes this one; any other code shows the server's message and stays.
        if (bean.getCode() == 200) {
          showToast("发布成功");
          finish();
        } else if (bean.getCode() == 304) {
          startActivity(new Intent(con, LoginActivity.class));
          finish();
        } else {
          showToast(bean.getMessage());
        }

        // Runs after every branch of the code check, and the error listener does the same, so the
        // loading indicator closes whether the post succeeded, was rejected or failed on the
        // network.
        closeLoading();
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        showToast("发送失败");
        closeLoading();
      }
    });
  }
}
