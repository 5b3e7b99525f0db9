/*
 * Holds one umbrella lending record: umbrella and user ids, lending and return station codes and
 * names, times, a status and a count. Unlike the neighbouring models it has no @SerializedName
 * annotations, so Gson's default naming would use the field names as the JSON keys. Every setter
 * stores its value unchanged.
 */
package org.dormeza.wzmetro.ckfw.bean;

public class UmbrellaOrderModel {

    private String lendUmbId;
    private String lendSta;
    private String returnSta;
    private String lendStaName;
    private String returnStaName;
    private String userId;
    private String lendTime;
    private String returnTime;
    /**
     * Integer rather than int, so an unknown status stays null. Check for null, or compare with
     * equals, before unboxing.
     */
    private Integer lendStatus;
    private String createTime;

    public String getLendUmbId() {
        return lendUmbId;
    }

    public void setLendUmbId(String lendUmbId) {
        this.lendUmbId = lendUmbId;
    }

    public Integer getUmbNum() {
        return umbNum;
    }

    public void setUmbNum(Integer umbNum) {
        this.umbNum = umbNum;
    }

    /**
     * Declared after its own accessors, which Java allows because field order does not matter. It
     * is boxed, so it can be null.
     */
    private Integer umbNum;

    public String getLendSta() {
        return lendSta;
    }

    public String getReturnSta() {
        return returnSta;
    }

    public String getLendStaName() {
        return lendStaName;
    }

    public String getReturnStaName() {
        return returnStaName;
    }

    public void setReturnStaName(String returnStaName) {
        this.returnStaName = returnStaName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getLendStatus() {
        return lendStatus;
    }

    public void setLendStatus(Integer lendStatus) {
        this.lendStatus = lendStatus;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getLendTime() {
        return lendTime;
    }

    public void setLendTime(String lendTime) {
        this.lendTime = lendTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLendSta(String lendSta) {
        this.lendSta = lendSta;
    }

    public void setReturnSta(String returnSta) {
        this.returnSta = returnSta;
    }

    public void setLendStaName(String lendStaName) {
        this.lendStaName = lendStaName;
    }
}
