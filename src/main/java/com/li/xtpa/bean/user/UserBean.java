/*
 * Login user: phone, tokenCode and touchCode at the top level, plus a nested data block with its
 * own name and tokenCode.
 */
package com.li.xtpa.bean.user;

import com.li.xtpa.bean.XTBaseBean;

/**
 * 登录返回的用户，整体保存在 XT_key_user 下
 */
public class UserBean extends XTBaseBean {

    private String phone;
    private String tokenCode;
    private String touchCode;
    private DataBean data;

    public String getPhone() {
        return phone;
    }

    /**
     * The top-level tokenCode and the one in data are separate fields and can differ.
     */
    public String getTokenCode() {
        return tokenCode;
    }

    public String getTouchCode() {
        return touchCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike the rest of the bean it has setters, so name and tokenCode can be changed in place.
     */
    public static class DataBean {
        private String name;
        private String tokenCode;

        public void setName(String name) {
            this.name = name;
        }

        public String getTokenCode() {
            return tokenCode;
        }

        public void setTokenCode(String tokenCode) {
            this.tokenCode = tokenCode;
        }
    }
}
