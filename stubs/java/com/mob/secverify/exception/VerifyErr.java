// Stand-in for SecVerify's VerifyErr: the error codes and messages of one-click login.
package com.mob.secverify.exception;

public enum VerifyErr {
    C_INIT_FAILED(6119001, "MobSDK未初始化"),
    C_NO_SIM(6119002, "未检测到SIM卡"),
    C_UNSUPPORTED_OPERATOR(6119003, "不支持的运营商"),
    C_CELLULAR_DISABLED(6119004, "蜂窝网络未开启");

    private final int code;
    private final String message;

    VerifyErr(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
