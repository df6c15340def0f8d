/*
 * Wraps a token supplied by the caller, not one read from the application, as the only data of a
 * tab-list request.
 */
package com.li.xtpa.sendmodel;

public class BookTabListModel extends BaseSendModel {
    public BookTabListModel(String tokenCode) {
        this.data = new BookTabListData(tokenCode);
    }

    private BookTabListData data;

    class BookTabListData {
        private String tokenCode;

        public BookTabListData(String tokenCode) {
            this.tokenCode = tokenCode;
        }
    }

}
