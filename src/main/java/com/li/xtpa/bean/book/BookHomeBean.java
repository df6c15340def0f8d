/*
 * Home response: a list of categories, each with a name and its books as BookListData.
 */
package com.li.xtpa.bean.book;

import com.li.xtpa.bean.XTBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 活页分类，每类带几本推荐书
 */
public class BookHomeBean extends XTBaseBean {

    private List<BookHomeData> data;

    public List<BookHomeData> getData() {
        return data;
    }

    /**
     * Serializable along with its BookListData entries, so a whole category can travel in an
     * Intent or Bundle.
     */
    public static class BookHomeData implements Serializable {
        private String dicName;
        private List<BookListData> bookList;

        public String getDicName() {
            return dicName;
        }

        public List<BookListData> getBookList() {
            return bookList;
        }
    }
}
