// Stand-in for the fingerprint recognition manager's SimpleFingerCallback: outcome of a fingerprint check.
package com.wcz.fingerprintrecognitionmanager.callback;

public abstract class SimpleFingerCallback {

    public abstract void onSucceed();

    /** A finger that was not recognised, or the check ended by an error (lockout etc.). */
    public abstract void onFailed();

    /** The enrolled fingerprints differ from those recorded. */
    public abstract void onChange();
}
