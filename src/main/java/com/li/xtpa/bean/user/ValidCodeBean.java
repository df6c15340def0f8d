package com.li.xtpa.bean.user;

import com.li.xtpa.bean.XTBaseBean;

/**
 * 验证码
 */
public class ValidCodeBean extends XTBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String validCode;

        public String getValidCode() {
            return validCode;
        }
    }
}
