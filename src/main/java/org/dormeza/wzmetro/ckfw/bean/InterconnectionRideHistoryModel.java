/*
 * Mirrors the ride-order answer for another city: the target organisation id and a list of orders.
 * Each order has an amount, a status, a trade time and the stations it crossed. Gson fills the
 * private fields, so any getter returns null when its field is absent.
 */
package org.dormeza.wzmetro.ckfw.bean;

import java.util.List;

/**
 * Gson model of the ride orders of an interconnected city.
 */
public class InterconnectionRideHistoryModel {
    private String targetOrgID;
    private List<OrderListDTO> orderList;

    public String getTargetOrgID() {
        return targetOrgID;
    }

    public List<OrderListDTO> getOrderList() {
        return orderList;
    }

    public static class OrderListDTO {
        private List<AcrossInfoListDTO> acrossInfoList;
        private Integer amount;
        private String status;
        private String tradeTime;

        public List<AcrossInfoListDTO> getAcrossInfoList() {
            return acrossInfoList;
        }

        public Integer getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getTradeTime() {
            return tradeTime;
        }
        /**
         * Only the name of each crossed station is kept.
         */
        public static class AcrossInfoListDTO {
            private String stationName;

            public String getStationName() {
                return stationName;
            }
        }
    }
}
