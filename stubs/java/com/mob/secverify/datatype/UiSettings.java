// Stand-in for SecVerify's UiSettings: the authorisation page's texts, kept by SecVerify.setUiSettings.
package com.mob.secverify.datatype;

public class UiSettings {

    private final String navText;
    private final String loginBtnText;

    private UiSettings(Builder builder) {
        navText = builder.navText;
        loginBtnText = builder.loginBtnText;
    }

    /**
     * Only two texts are kept; the real builder takes many more page settings.
     */
    public static class Builder {
        private String navText;
        private String loginBtnText;

        public Builder setNavText(String text) {
            navText = text;
            return this;
        }

        public Builder setLoginBtnText(String text) {
            loginBtnText = text;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
