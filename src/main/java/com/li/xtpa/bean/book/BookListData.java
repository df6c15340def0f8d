/*
 * Read-only book fields used by the list, home and detail responses; BookDetailsBean.DataBean
 * extends it.
 */
package com.li.xtpa.bean.book;

import java.io.Serializable;

/**
 * 一本书（列表项，作为 Serializable 传给书籍详情）
 */
public class BookListData implements Serializable {

    /**
     * Serializable works here because every field is an int or a String.
     */
    private int bookId;
    private String bookName;
    private String author;
    private String bookDesc;
    private String iamgePath;// 封面地址

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public String getIamgePath() {
        return iamgePath;
    }
}
