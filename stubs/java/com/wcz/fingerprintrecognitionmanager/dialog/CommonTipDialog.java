// Stand-in for the fingerprint recognition manager's CommonTipDialog: a tip with 确定 (and 取消 unless single).
package com.wcz.fingerprintrecognitionmanager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class CommonTipDialog extends AlertDialog {

    private boolean singleButton;
    private OnDialogButtonsClickListener listener;

    public CommonTipDialog(Context context) {
        super(context);
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setContentText(String text) {
        setMessage(text);
    }

    public void setOnDialogButtonsClickListener(OnDialogButtonsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener == null) {
                    return;
                }
                if (which == BUTTON_POSITIVE) {
                    listener.onConfirmClick(getButton(which));
                } else {
                    listener.onCancelClick(getButton(which));
                }
            }
        };
        setButton(BUTTON_POSITIVE, "确定", click);
        if (!singleButton) {
            setButton(BUTTON_NEGATIVE, "取消", click);
        }
        super.show();
    }

    public interface OnDialogButtonsClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);
    }
}
