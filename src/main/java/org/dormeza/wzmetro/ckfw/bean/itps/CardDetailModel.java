/*
 * Gson fills a list of payment channel items, and each item may nest a further list of the same
 * item type through digitalList.
 */
package org.dormeza.wzmetro.ckfw.bean.itps;

import java.util.List;

/**
 * Gson model of the user's bound payment channels.
 */
public class CardDetailModel {
    /**
     * Null when the answer lacks the items key, so callers must check before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int channelPay;
        private boolean isMaster;
        private String endCardCode;
        private String bankName;
        private String guidBind;
        private String bankCode;
        private String icon;
        /**
         * Recursive: each nested entry is again an ItemsBean and may carry its own digitalList, so
         * code walking the tree must handle null at every level.
         */
        private List<ItemsBean> digitalList;

        public int getChannelPay() {
            return channelPay;
        }

        public boolean isIsMaster() {
            return isMaster;
        }

        public String getEndCardCode() {
            return endCardCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getGuidBind() {
            return guidBind;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getIcon() {
            return icon;
        }

        public List<ItemsBean> getDigitalList() {
            return digitalList;
        }
    }
}
