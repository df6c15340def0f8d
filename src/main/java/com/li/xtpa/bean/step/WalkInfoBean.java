/*
 * Personal walking info response: data holds today's reported count, the user's name, logo and
 * organization, tips, the allow values and a short ranking.
 */
package com.li.xtpa.bean.step;

import com.li.xtpa.bean.XTBaseBean;

import java.util.List;

/**
 * 健步走个人信息
 */
public class WalkInfoBean extends XTBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a String, unlike the int stepNum of the rank and history rows.
         */
        private String nowStepNum;// 今日已上报步数
        private String logo;
        private String userName;
        private int orgId;
        private String orgName;
        private String tips;
        /**
         * allowStep is an int and allowKil and allowTime strings, the same types as in
         * GetHistoryBean.
         */
        private int allowStep;
        private String allowKil;
        private String allowTime;
        private List<RankListBean> rankList;// 前三名

        public String getNowStepNum() {
            return nowStepNum;
        }

        public String getLogo() {
            return logo;
        }

        public String getUserName() {
            return userName;
        }

        public int getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getTips() {
            return tips;
        }

        public int getAllowStep() {
            return allowStep;
        }

        public String getAllowKil() {
            return allowKil;
        }

        public String getAllowTime() {
            return allowTime;
        }

        public List<RankListBean> getRankList() {
            return rankList;
        }

        /**
         * A separate class from GetRankBean's RankListBean, carrying only a logo.
         */
        public static class RankListBean {
            private String logo;

            public String getLogo() {
                return logo;
            }
        }
    }
}
