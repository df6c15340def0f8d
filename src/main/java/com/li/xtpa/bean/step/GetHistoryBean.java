/*
 * History response: data holds a list of per-date step records plus allowStep, allowTime and
 * allowKil values.
 */
package com.li.xtpa.bean.step;

import com.li.xtpa.bean.XTBaseBean;

import java.util.List;

/**
 * 健步走历史记录
 */
public class GetHistoryBean extends XTBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ReportListBean> reportList;
        /**
         * allowStep is an int while allowTime and allowKil stay strings, as received.
         */
        private int allowStep;
        private String allowTime;
        private String allowKil;

        public List<ReportListBean> getReportList() {
            return reportList;
        }

        public int getAllowStep() {
            return allowStep;
        }

        public String getAllowTime() {
            return allowTime;
        }

        public String getAllowKil() {
            return allowKil;
        }

        /**
         * One record: the date as text and its step count as an int.
         */
        public static class ReportListBean {
            private String recordDate;
            private int stepNum;

            public String getRecordDate() {
                return recordDate;
            }

            public int getStepNum() {
                return stepNum;
            }
        }
    }
}
