// Stand-in for the fingerprint recognition manager library's FingerManager: the fingerprint device, over the
// platform's FingerprintManager and KeyguardManager. The enrolled fingerprint ids are recorded in SharedPreferences
// "finger_manager" (key "fingerprint_ids") on the first successful check and by updateFingerData.
package com.wcz.fingerprintrecognitionmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.wcz.fingerprintrecognitionmanager.callback.SimpleFingerCallback;

public class FingerManager {

    public enum SupportResult {
        DEVICE_UNSUPPORTED, SUPPORT_WITHOUT_KEYGUARD, SUPPORT_WITHOUT_DATA, SUPPORT
    }

    private static final String PREFS = "finger_manager";
    private static final String KEY_IDS = "fingerprint_ids";

    private final FingerManagerBuilder builder;

    private FingerManager(FingerManagerBuilder builder) {
        this.builder = builder;
    }

    public static FingerManagerBuilder build() {
        return new FingerManagerBuilder();
    }

    public static SupportResult checkSupport(Context context) {
        FingerprintManager fm = context.getSystemService(FingerprintManager.class);
        if (fm == null || !fm.isHardwareDetected()) {
            return SupportResult.DEVICE_UNSUPPORTED;
        }
        KeyguardManager km = context.getSystemService(KeyguardManager.class);
        if (km == null || !km.isDeviceSecure()) {
            return SupportResult.SUPPORT_WITHOUT_KEYGUARD;
        }
        if (!fm.hasEnrolledFingerprints()) {
            return SupportResult.SUPPORT_WITHOUT_DATA;
        }
        return SupportResult.SUPPORT;
    }

    /** true when fingerprints were recorded and the enrolled ones now differ. */
    public static boolean hasFingerprintChang(Context context) {
        String recorded = prefs(context).getString(KEY_IDS, null);
        return recorded != null && !recorded.equals(enrolledIds(context));
    }

    public static void updateFingerData(Context context) {
        prefs(context).edit().putString(KEY_IDS, enrolledIds(context)).apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String enrolledIds(Context context) {
        FingerprintManager fm = context.getSystemService(FingerprintManager.class);
        StringBuilder ids = new StringBuilder();
        if (fm != null && fm.isHardwareDetected()) {
            for (Fingerprint fingerprint : fm.getEnrolledFingerprints()) {
                ids.append(fingerprint.getBiometricId()).append(',');
            }
        }
        return ids.toString();
    }

    /** Shows the title/description dialog and authenticates; its negative button cancels. */
    public void startListener(Activity activity) {
        final SimpleFingerCallback callback = builder.callback;
        if (hasFingerprintChang(activity)) {
            callback.onChange();
            return;
        }
        final Context context = builder.application != null ? builder.application : activity.getApplicationContext();
        final CancellationSignal cancel = new CancellationSignal();
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(builder.des)
                .setCancelable(false)
                .setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cancel.cancel();
                    }
                })
                .show();
        FingerprintManager fm = activity.getSystemService(FingerprintManager.class);
        fm.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                if (prefs(context).getString(KEY_IDS, null) == null) {
                    updateFingerData(context);
                }
                callback.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                dialog.dismiss();
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED
                        && errorCode != FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                    callback.onFailed();
                }
            }
        }, null);
    }

    public static class FingerManagerBuilder {
        private Application application;
        private String title;
        private String des;
        private String negativeText;
        private SimpleFingerCallback callback;

        public FingerManagerBuilder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public FingerManagerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public FingerManagerBuilder setDes(String des) {
            this.des = des;
            return this;
        }

        public FingerManagerBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public FingerManagerBuilder setFingerCallback(SimpleFingerCallback callback) {
            this.callback = callback;
            return this;
        }

        public FingerManager create() {
            return new FingerManager(this);
        }
    }
}
