/*
 * Holds Gson's parsed reply for one station: its identifiers and name, plus one entry per line
 * that serves it. Each line entry carries separate data for the up and down directions. Gson fills
 * every field through its @SerializedName key, and the nested types follow the JSON nesting:
 * station, then staInfoList items, then one upData and one downData object per item. Nothing here
 * checks or converts a value. Each one stays the string received, and a key missing from the JSON
 * leaves its field null.
 */
package org.dormeza.wzmetro.ckfw.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RangeStationModel {

    @SerializedName("stationNoName")
    private String stationNoName;
    @SerializedName("staNo")
    private String staNo;
    @SerializedName("staId")
    private String staId;
    @SerializedName("staInfoList")
    private List<StaInfoListDTO> staInfoList;

    public String getStationNoName() {
        return stationNoName;
    }

    public void setStationNoName(String stationNoName) {
        this.stationNoName = stationNoName;
    }

    public String getStaNo() {
        return staNo;
    }

    public void setStaNo(String staNo) {
        this.staNo = staNo;
    }

    public String getStaId() {
        return staId;
    }

    public void setStaId(String staId) {
        this.staId = staId;
    }

    public List<StaInfoListDTO> getStaInfoList() {
        return staInfoList;
    }

    public void setStaInfoList(List<StaInfoListDTO> staInfoList) {
        this.staInfoList = staInfoList;
    }

    /**
     * One line passing through the station. lineId, lineNo and lineName identify it, and the two
     * StationDTO fields hold its data for each direction.
     */
    public static class StaInfoListDTO {

        @SerializedName("lineId")
        private String lineId;
        @SerializedName("lineNo")
        private String lineNo;
        @SerializedName("lineName")
        private String lineName;
        /**
         * upData and downData share the StationDTO shape and are read independently. Either can be
         * null when its key is absent, so one direction may be present without the other.
         */
        @SerializedName("upData")
        private StationDTO upData;
        @SerializedName("downData")
        private StationDTO downData;

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getLineNo() {
            return lineNo;
        }

        public void setLineNo(String lineNo) {
            this.lineNo = lineNo;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public StationDTO getUpData() {
            return upData;
        }

        public void setUpData(StationDTO upData) {
            this.upData = upData;
        }

        public StationDTO getDownData() {
            return downData;
        }

        public void setDownData(StationDTO downData) {
            this.downData = downData;
        }

        /**
         * Data for one direction. startTime, endTime and arriveTime stay plain strings, so any
         * comparison or reformatting of times has to parse them elsewhere.
         */
        public static class StationDTO {

            @SerializedName("prompt")
            private String prompt;
            @SerializedName("startTime")
            private String startTime;
            @SerializedName("endTime")
            private String endTime;
            @SerializedName("finishSta")
            private String finishSta;
            @SerializedName("arriveTime")
            private String arriveTime;
            @SerializedName("nextStopName")
            private String nextStopName;

            public String getPrompt() {
                return prompt;
            }

            public void setPrompt(String prompt) {
                this.prompt = prompt;
            }

            public String getNextStopName() {
                return nextStopName;
            }

            public void setNextStopName(String nextStopName) {
                this.nextStopName = nextStopName;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getFinishSta() {
                return finishSta;
            }

            public void setFinishSta(String finishSta) {
                this.finishSta = finishSta;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }
        }
    }
}
