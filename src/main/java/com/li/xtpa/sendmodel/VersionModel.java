/*
 * Builds a version request carrying only an os string, and its static data class keeps no outer
 * reference.
 */
package com.li.xtpa.sendmodel;

public class VersionModel extends BaseSendModel {
    public VersionModel(String os) {
        this.data = new VersionData(os);
    }

    private VersionData data;

    static class VersionData {
        VersionData(String os) {
            this.os = os;
        }

        private String os;
    }

}
