package com.cyberia.framework.permission.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cyberia.framework.permission.source.ContextSource;

/**
 * Opens this app's details page in the system settings, where the user can grant permissions.
 */
public class RuntimeSettingPage {
    private final ContextSource source;

    public RuntimeSettingPage(ContextSource source) {
        this.source = source;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", source.getContext().getPackageName(), null));
        source.startActivityForResult(intent, requestCode);
    }
}
