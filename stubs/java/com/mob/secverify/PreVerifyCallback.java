// Stand-in for SecVerify's PreVerifyCallback: outcome of the pre-verify (number pre-fetch).
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public interface PreVerifyCallback {
    void onComplete(Void data);

    void onFailure(VerifyException e);
}
