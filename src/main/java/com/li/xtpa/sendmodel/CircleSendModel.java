/*
 * Builds a post request with a title and content, an optional attached file given by fileId and
 * fileUrl, and the current token.
 */
package com.li.xtpa.sendmodel;

import com.li.xtpa.MyApplication;

public class CircleSendModel extends BaseSendModel {

    private DataBean data;

    public CircleSendModel(String title, String content, String fileId, String fileUrl) {
        data = new DataBean(title, content, fileId, fileUrl);
    }

    /**
     * This is the text-only form, so fileId and fileUrl stay null.
     */
    public CircleSendModel(String title, String content) {
        data = new DataBean(title, content);
    }

    /**
     * As a static nested class, it holds no reference to the enclosing model and can be built on
     * its own.
     */
    public static class DataBean {
        private String tokenCode = MyApplication.getToken();

        private String title;
        private String content;
        private String fileId;
        private String fileUrl;

        public DataBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public DataBean(String title, String content, String fileId, String fileUrl) {
            this.title = title;
            this.content = content;
            this.fileId = fileId;
            this.fileUrl = fileUrl;
        }

    }
}
