/*
 * Gson fills the city list. Each OrgListBean has setters as well as getters, so its values can be
 * changed after parsing.
 */
package org.dormeza.wzmetro.ckfw.bean.itps;

import java.util.List;

/**
 * Gson model of the cities open for interconnected riding.
 */
public class InterconnectionInfoModel {
    /**
     * Null when the answer has no orgList key.
     */
    private List<OrgListBean> orgList;

    public List<OrgListBean> getOrgList() {
        return orgList;
    }

    public static class OrgListBean {
        private String orgID;
        private String orgName;
        /**
         * An int, so it reads 0 when the answer omits it.
         */
        private int status;
        private String targetUserID;
        private String logo;
        /**
         * check defaults to false when the answer lacks it. Its setter lets it hold a state
         * changed on the client after parsing.
         */
        private boolean check;

        public String getOrgID() {
            return orgID;
        }
        public void setOrgID(String orgID) {
            this.orgID = orgID;
        }

        public String getOrgName() {
            return orgName;
        }
        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getStatus() {
            return status;
        }
        public void setStatus(int status) {
            this.status = status;
        }

        public String getTargetUserID() {
            return targetUserID;
        }
        public void setTargetUserID(String targetUserID) {
            this.targetUserID = targetUserID;
        }

        public String getLogo() {
            return logo;
        }
        public void setLogo(String logo) {
            this.logo = logo;
        }

        public boolean isCheck() {
            return check;
        }
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
