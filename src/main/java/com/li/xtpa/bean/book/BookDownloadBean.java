/*
 * Download response whose data holds one value, the file's stored path.
 */
package com.li.xtpa.bean.book;

import com.li.xtpa.bean.XTBaseBean;

/**
 * 书籍下载地址
 */
public class BookDownloadBean extends XTBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fileStorePath;

        public String getFileStorePath() {
            return fileStorePath;
        }
    }
}
