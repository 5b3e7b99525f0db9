/*
 * Holds the target org id and its payment entries. Each PayListBean can be changed through
 * setters, while the outer fields are set only by Gson.
 */
package org.dormeza.wzmetro.ckfw.bean.itps;

import java.util.List;

/**
 * Gson model of the payment channels of an interconnected city.
 */
public class InterconnectionPayModel {
    private String targetOrgID;
    /**
     * Null when the answer has no payList key.
     */
    private List<PayListBean> payList;

    public String getTargetOrgID() {
        return targetOrgID;
    }

    public List<PayListBean> getPayList() {
        return payList;
    }

    public static class PayListBean {
        private String payChannel;
        /**
         * isBind is an int, not a boolean, so it reads 0 when the key is missing.
         */
        private int isBind;
        private String payInfoID;
        private String payType;

        public String getPayChannel() {
            return payChannel;
        }
        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public int getIsBind() {
            return isBind;
        }
        public void setIsBind(int isBind) {
            this.isBind = isBind;
        }

        public String getPayInfoID() {
            return payInfoID;
        }
        public void setPayInfoID(String payInfoID) {
            this.payInfoID = payInfoID;
        }

        public String getPayType() {
            return payType;
        }
        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}
