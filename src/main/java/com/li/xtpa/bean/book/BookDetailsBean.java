/*
 * Book detail response whose data carries every BookListData field plus the catalog HTML.
 */
package com.li.xtpa.bean.book;

import com.li.xtpa.bean.XTBaseBean;

/**
 * 书籍详情
 */
public class BookDetailsBean extends XTBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BookListData {
        private String bookCatalog;// 目录 HTML

        public String getBookCatalog() {
            return bookCatalog;
        }
    }
}
