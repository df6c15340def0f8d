/*
 * Wraps a book id and the current token in a book-details request.
 */
package com.li.xtpa.sendmodel;

import com.li.xtpa.MyApplication;

public class BookDetailsModel extends BaseSendModel {
    public BookDetailsModel(String bookId) {
        this.data = new BookDetailsData(bookId);
    }

    private BookDetailsData data;

    class BookDetailsData {
        /**
         * The token is captured when the data object is built, so later token changes don't reach
         * this request.
         */
        private String tokenCode = MyApplication.getToken();
        private String bookId;

        public BookDetailsData(String bookId) {
            this.bookId = bookId;
        }
    }

}
