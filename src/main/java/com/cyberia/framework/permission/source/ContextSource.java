/*
 * Wraps a Context so a caller can start an activity for a result whether or not that context is an
 * Activity.
 */
package com.cyberia.framework.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ContextSource {
    private final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-activity context cannot get a result back and needs NEW_TASK to start an
            // activity, so it falls back to a plain startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
