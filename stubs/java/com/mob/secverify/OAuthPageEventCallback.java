// Stand-in for SecVerify's OAuthPageEventCallback: lets the caller register handlers for authorisation page events.
package com.mob.secverify;

public abstract class OAuthPageEventCallback {

    public abstract void initCallback(OAuthPageEventResultCallback resultCallback);

    public interface PageOpenedCallback {
        void handle();
    }

    public interface LoginBtnClickedCallback {
        void handle();
    }

    public interface AgreementPageClosedCallback {
        void handle();
    }

    public interface AgreementClickedCallback {
        void handle();
    }

    public interface CusAgreement1ClickedCallback {
        void handle();
    }

    public interface CusAgreement2ClickedCallback {
        void handle();
    }

    public interface CheckboxStatusChangedCallback {
        void handle(boolean checked);
    }

    public interface PageClosedCallback {
        void handle();
    }

    /** Holds the registered handlers; SecVerify calls those of the events that happen. */
    public static class OAuthPageEventResultCallback {
        PageOpenedCallback pageOpened;
        LoginBtnClickedCallback loginBtnClicked;
        /**
         * SecVerify.verify in this stub calls only the page-opened, login-button and page-closed
         * handlers; the agreement and checkbox ones are kept but never run, while the real page
         * runs them on those user actions.
         */
        AgreementPageClosedCallback agreementPageClosed;
        AgreementClickedCallback agreementPageOpened;
        CusAgreement1ClickedCallback cusAgreement1Clicked;
        CusAgreement2ClickedCallback cusAgreement2Clicked;
        CheckboxStatusChangedCallback checkboxStatusChanged;
        PageClosedCallback pageClosed;

        public void pageOpenCallback(PageOpenedCallback c) {
            pageOpened = c;
        }

        public void loginBtnClickedCallback(LoginBtnClickedCallback c) {
            loginBtnClicked = c;
        }

        public void agreementPageClosedCallback(AgreementPageClosedCallback c) {
            agreementPageClosed = c;
        }

        public void agreementPageOpenedCallback(AgreementClickedCallback c) {
            agreementPageOpened = c;
        }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback c) {
            cusAgreement1Clicked = c;
        }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback c) {
            cusAgreement2Clicked = c;
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback c) {
            checkboxStatusChanged = c;
        }

        public void pageCloseCallback(PageClosedCallback c) {
            pageClosed = c;
        }
    }
}
