// Stand-in for SecVerify's PageCallback: state of the authorisation page (code 6119140: page opened).
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String msg);
}
