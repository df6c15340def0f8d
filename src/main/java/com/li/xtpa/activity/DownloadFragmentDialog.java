/*
 * Update dialog built in code. A DownloadDialogBuilder holds the type, update data and listener,
 * links itself into its own dialog, and build shows it. onCreateView reads those builder fields to
 * lay out a title, the update text and one or two buttons. The download button opens the latest
 * version's download address through ACTION_VIEW and then tells the listener.
 */
package com.li.xtpa.activity;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.li.xtpa.R;
import com.li.xtpa.bean.UpdateBean;
import com.li.xtpa.util.StrUtil;

/**
 * The new-version dialog. Must-update offers only the download and can't be dismissed; remind
 * offers cancel too. Download hands the new version's address to the system.
 */
public class DownloadFragmentDialog extends DialogFragment {

    private DownloadDialogBuilder builder;

    public interface OnDownLoadDialogClickListener {
        void onDownload();

        void onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // 16dp converted to pixels by the screen density, e.g. 48 px at density 3, used for all
        // padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("发现新版本");
        title.setTextSize(18);
        root.addView(title);
        TextView remind = new TextView(context);
        remind.setText(StrUtil.getUpdateRemindString(getActivity()));
        // LinkMovementMethod makes links inside the remind text clickable.
        remind.setMovementMethod(LinkMovementMethod.getInstance());
        remind.setPadding(0, pad, 0, pad);
        root.addView(remind);

        Button download = new Button(context);
        download.setId(R.id.update_download);
        download.setText("立即更新");
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on the address lets the system pick an app to open it, typically a
                // browser.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(builder.updateBean.getLastVersion().getDownloadUrl())));
                builder.listener.onDownload();
                // Only remind closes after download; mustDo stays open.
                if (builder.type == DownloadDialogBuilder.Type.remind) {
                    dismiss();
                }
            }
        });
        root.addView(download);
        if (builder.type == DownloadDialogBuilder.Type.remind) {
            Button cancel = new Button(context);
            cancel.setId(R.id.update_cancel);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, then the listener is told.
                    dismiss();
                    builder.listener.onCancel();
                }
            });
            root.addView(cancel);
        }
        return root;
    }

    public static class DownloadDialogBuilder {
        public enum Type {mustDo, remind}

        private final Type type;
        private final UpdateBean updateBean;
        /**
         * Each builder makes its own dialog, and the constructor points the dialog back at the
         * builder so onCreateView can read its fields.
         */
        private final DownloadFragmentDialog dialog = new DownloadFragmentDialog();
        private OnDownLoadDialogClickListener listener;

        public DownloadDialogBuilder(Type type, UpdateBean updateBean) {
            this.type = type;
            this.updateBean = updateBean;
            dialog.builder = this;
        }

        public DownloadFragmentDialog build(FragmentTransaction transaction) {
            // The back key and outside taps close the dialog only for remind.
            dialog.setCancelable(type == Type.remind);
            dialog.show(transaction, "DownloadFragmentDialog");
            return dialog;
        }

        /**
         * Needs to be set before any button is pressed, since both click handlers call the
         * listener.
         */
        public void setChooseCallBack(OnDownLoadDialogClickListener listener) {
            this.listener = listener;
        }
    }
}
