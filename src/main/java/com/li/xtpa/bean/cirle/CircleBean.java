/*
 * Response whose data is a list of entries that each expose one fileId.
 */
package com.li.xtpa.bean.cirle;

import com.li.xtpa.bean.XTBaseBean;

import java.util.List;

/**
 * 书友圈上传结果，每个文件一个 fileId
 */
public class CircleBean extends XTBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String fileId;

        public String getFileId() {
            return fileId;
        }
    }
}
