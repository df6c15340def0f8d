/*
 * Ranking response: data holds the ranked members and a list of organizations, each with an id and
 * name.
 */
package com.li.xtpa.bean.step;

import com.li.xtpa.bean.XTBaseBean;

import java.util.List;

/**
 * 健步走排行榜
 */
public class GetRankBean extends XTBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RankListBean> rankList;
        private List<OrgListBean> orgList;

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public List<OrgListBean> getOrgList() {
            return orgList;
        }

        /**
         * Inherits name and getName from StepListBean alongside its own memberName, so a row has
         * two separate name fields.
         */
        public static class RankListBean extends StepListBean {
            private String logo;
            private String memberName;
            /**
             * An int here, while WalkInfoBean's nowStepNum is a String.
             */
            private int stepNum;
            private String orgName;

            public String getLogo() {
                return logo;
            }

            public String getMemberName() {
                return memberName;
            }

            public int getStepNum() {
                return stepNum;
            }

            public String getOrgName() {
                return orgName;
            }
        }

        public static class OrgListBean {
            private int orgId;
            private String name;

            public int getOrgId() {
                return orgId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
