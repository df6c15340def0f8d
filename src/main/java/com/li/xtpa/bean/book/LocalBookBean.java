/*
 * Record of a downloaded book: storage location, download time, size and name, and the book's list
 * data.
 */
package com.li.xtpa.bean.book;

/**
 * 已下载到本地的书，列表保存在 XT_key_book 下
 */
public class LocalBookBean {

    private String localUrl;
    private String downloadTime;
    private String downloadSize;
    private String downloadName;
    private BookListData bookListData;

    /**
     * Every field is set only here, as there are no setters; time and size are kept as the strings
     * passed in.
     */
    public LocalBookBean(String localUrl, String downloadTime, String downloadSize, String downloadName, BookListData bookListData) {
        this.localUrl = localUrl;
        this.downloadTime = downloadTime;
        this.downloadSize = downloadSize;
        this.downloadName = downloadName;
        this.bookListData = bookListData;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public BookListData getBookListData() {
        return bookListData;
    }
}
