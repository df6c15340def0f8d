/*
 * Wraps a book id and the current token as request data, with the same shape as the book-details
 * request.
 */
package com.li.xtpa.sendmodel;

import com.li.xtpa.MyApplication;

public class BookDownloadModel extends BaseSendModel {
    public BookDownloadModel(String bookId) {
        this.data = new BookDetailsData(bookId);
    }

    private BookDetailsData data;

    class BookDetailsData {
        /**
         * This is a snapshot taken when the data object is built.
         */
        private String tokenCode = MyApplication.getToken();
        private String bookId;

        public BookDetailsData(String bookId) {
            this.bookId = bookId;
        }
    }

}
