// Stand-in for the fingerprint recognition manager's PhoneInfoCheck: opens the system's security settings, where
// the screen lock and fingerprints are set up (the same page for every brand here).
package com.wcz.fingerprintrecognitionmanager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class PhoneInfoCheck {

    private final Context context;
    private final String brand;

    private PhoneInfoCheck(Context context, String brand) {
        this.context = context;
        this.brand = brand;
    }

    public static PhoneInfoCheck getInstance(Context context, String brand) {
        return new PhoneInfoCheck(context, brand);
    }

    public void startFingerprint() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
