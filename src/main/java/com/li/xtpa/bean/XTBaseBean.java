/*
 * Status fields shared by every response bean here, read only through getters.
 */
package com.li.xtpa.bean;

/**
 * 接口返回的公共部分：code 200 为成功，其它为失败（304 需重新登录），message 为提示
 */
public class XTBaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
