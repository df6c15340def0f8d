/*
 * Version check response: the lowest forced version plus details of the latest version.
 */
package com.li.xtpa.bean;

/**
 * 版本信息
 */
public class UpdateBean extends XTBaseBean {

    private int lastForceVersion;// 最低强制版本，0 为未设置
    private LastVersionBean lastVersion;

    public int getLastForceVersion() {
        return lastForceVersion;
    }

    /**
     * Its download address is what the update dialog opens.
     */
    public LastVersionBean getLastVersion() {
        return lastVersion;
    }

    public static class LastVersionBean {
        private int appVersionNo;
        private String isForceUpdate;// "是" 强制更新
        private String downloadUrl;// 新版本下载地址

        public int getAppVersionNo() {
            return appVersionNo;
        }

        public String getIsForceUpdate() {
            return isForceUpdate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
