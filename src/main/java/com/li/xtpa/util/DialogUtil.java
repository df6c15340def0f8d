package com.li.xtpa.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtil {

    /**
     * The ok button calls listener.dismiss(), the cancel button listener.cancel(); an empty
     * cancelText shows no cancel button, an empty message no message.
     */
    public static AlertDialog showDialogView(Context context, String title, String message, String cancelText,
                                             String okText, final DialogInterface listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.dismiss();
                    }
                });
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.cancel();
                }
            });
        }
        return builder.show();
    }
}
