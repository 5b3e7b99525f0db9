/*
 * Groups small message classes that carry ids, raw string data, flags or models between parts of
 * the app. Classes with no fields carry meaning only by their type. Some hold only final fields
 * and cannot change once built; others expose setters, so a value read later may differ from the
 * one passed to the constructor. None of the constructors check their input, so null, empty
 * strings and zero pages are stored as given.
 */
package org.dormeza.wzmetro.ckfw.bean.itps;

import org.dormeza.wzmetro.ckfw.bean.enums.QRType;

public class ItpsEvent {

    /**
     * No fields: the class itself is the whole message, and every instance is equivalent.
     */
    public static class ShowSwitchCityDialogEvent {

    }


    public static class CheckOpenCityPermissionEvent {

    }

    /**
     * 关闭开通城市弹窗
     */
    public static class DismissCityDialogEvent {

    }

    public static class WZJTBOpenCardEvent {

    }

    /**
     * name and certifyNumber can be replaced through setters, but imageEncode has no setter and
     * keeps its constructor value.
     */
    public static class StartAuthenticateEvent {
        private String name;
        private String certifyNumber;
        private String imageEncode;

        /**
         * Arguments go name, certifyNumber, imageEncode; all are Strings, so a wrong order still
         * compiles.
         */
        public StartAuthenticateEvent(String name, String certifyNumber, String imageEncode) {
            this.name = name;
            this.certifyNumber = certifyNumber;
            this.imageEncode = imageEncode;
        }

        public String getImageEncode() {
            return imageEncode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCertifyNumber() {
            return certifyNumber;
        }

        public void setCertifyNumber(String certifyNumber) {
            this.certifyNumber = certifyNumber;
        }
    }

    /**
     * 展示开通城市列表弹窗
     */
    public static class ShowCityDialogEvent {
    }

    public static class OpenCityCodeEvent {

        private String data;

        /**
         * data is kept as the raw string; any parsing is left to whoever reads it.
         */
        public OpenCityCodeEvent(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }


    public static class ItpsCertifyInfoEvent {

    }

    public static class BindInterconnectionInfoEvent {

    }

    /**
     * All five fields are final, so an instance is fixed once built.
     */
    public static class InterconnectionPaySignUpEvent {

        private final String targetUserId;
        private final String targetOrgID;
        private final String payChannel;
        private final String payInfoId;
        private final String payType;

        /**
         * The order is user id, org id, channel, info id, type; with five String parameters a swap
         * compiles silently. The parameter spelled targetUserID is stored in targetUserId.
         */
        public InterconnectionPaySignUpEvent(String targetUserID, String targetOrgID, String payChannel, String payInfoId, String payType) {
            this.targetUserId = targetUserID;
            this.targetOrgID = targetOrgID;
            this.payChannel = payChannel;
            this.payInfoId = payInfoId;
            this.payType = payType;
        }

        public String getPayInfoId() {
            return payInfoId;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public String getTargetOrgID() {
            return targetOrgID;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public String getPayType() {
            return payType;
        }
    }

    public static class InterconnectionSuccessMessageShowEvent {

    }

    /**
     * data can be replaced after construction through setData, so readers see the latest value.
     */
    public static class InterconnectionSubmitUserRegisterEvent {

        private String data;

        public InterconnectionSubmitUserRegisterEvent(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    public static class InterconnectionTargetUserIdGetEvent {

        private String targetUserId;

        /**
         * Stores the id as given; null or empty is not rejected.
         */
        public InterconnectionTargetUserIdGetEvent(String targetUserId) {
            this.targetUserId = targetUserId;
        }

        public String getTargetUserId() {
            return targetUserId;
        }
    }

    /**
     * 互联互通乘车码展示
     */
    public static class InterconnectionPayListDataEvent {
        private final InterconnectionPayModel interconnectionPayModel;

        /**
         * Only the reference is final; the model it points to is the caller's object, not a copy.
         */
        public InterconnectionPayListDataEvent(InterconnectionPayModel interconnectionPayModel) {
            this.interconnectionPayModel = interconnectionPayModel;
        }

        public InterconnectionPayModel getInterconnectionPayModel() {
            return interconnectionPayModel;
        }
    }

    public static class GetInterconnectionCityListEvent {

    }

    /**
     * 互联互通是否展示事件
     */
    public static class InterconnectionIsShowEvent {
    }

    /**
     * orgId comes before targetUserId in the constructor, and both are Strings; either can be
     * replaced later by its setter.
     */
    public static class InterconnectionPayListUpdateEvent {

        private String orgId;
        private String targetUserId;

        public InterconnectionPayListUpdateEvent(String orgId, String targetUserId) {
            this.orgId = orgId;
            this.targetUserId = targetUserId;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public void setTargetUserId(String targetUserId) {
            this.targetUserId = targetUserId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }

    /**
     * 互联互通站点列表数据
     */
    public static class InterconnectionRenderEvent {

        /**
         * A final flag set once; true or false is the only information carried.
         */
        private final boolean isComplete;

        public InterconnectionRenderEvent(boolean isComplete) {
            this.isComplete = isComplete;
        }

        public boolean isComplete() {
            return isComplete;
        }
    }

    public static class UpdateInterconnectionListDataEvent {

        private int page;
        private String data;

        /**
         * Full form: the page number and the raw data string for that page.
         */
        public UpdateInterconnectionListDataEvent(int page, String data) {
            this.page = page;
            this.data = data;
        }

        /**
         * page is not assigned here, so it stays at the int default 0; for example new
         * UpdateInterconnectionListDataEvent("x").getPage() returns 0, the same as passing page 0
         * explicitly.
         */
        public UpdateInterconnectionListDataEvent(String data) {
            this.data = data;
        }

        public int getPage() {
            return page;
        }

        public String getData() {
            return data;
        }
    }

    public static class UpdateInterconnectionCityDataEvent {

        private String data;

        public UpdateInterconnectionCityDataEvent(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    public static class GetCardDetailEvent {

    }

    /**
     * Has no constructor that takes data, so data is null until setData is called.
     */
    public static class CardDetailRefreshEvent {

        /**
         * Package-private, so code in this package can also assign it directly, bypassing setData.
         */
        CardDetailModel data;

        public CardDetailModel getData() {
            return data;
        }

        public void setData(CardDetailModel data) {
            this.data = data;
        }
    }

    public static class OnCityOpenSuccess {

        private String orgId;
        private String orgName;
        private String targetUserID;

        /**
         * Order is orgId, orgName, targetUserID; all are Strings, so a swap still compiles.
         */
        public OnCityOpenSuccess(String orgId, String orgName, String targetUserID) {
            this.orgId = orgId;
            this.orgName = orgName;
            this.targetUserID = targetUserID;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getTargetUserID() {
            return targetUserID;
        }
    }

    public static class UpdateCardListEvent {

    }

    public static class StopQrRefreshEvent {

    }

    /**
     * Can be built with or without a QRType, so readers must handle a null type.
     */
    public static class ChangeSwitchHeader {
        private QRType qrType;

        public QRType getQrType() {
            return qrType;
        }

        public ChangeSwitchHeader(QRType qrType) {
            this.qrType = qrType;
        }

        /**
         * Leaves qrType null, so getQrType() returns null for events made this way.
         */
        public ChangeSwitchHeader() {
        }
    }

    /**
     * visibility is final and set only by the constructor.
     */
    public static class ChangeSuitableHeader{
        private final boolean visibility;

        public ChangeSuitableHeader(boolean visibility){
            this.visibility = visibility;
        }

        public boolean isVisibility() {
            return visibility;
        }
    }
    public static class UserInfoUpdateEvent {

    }

    public static class UpdateQrCodeEvent {

    }

    /**
     * 更新扫码页面主支付通道与子支付通道数据
     */
    public static class UpdateMasterPayEvent {

    }

    public static class ReGetActivityBannerEvent {

    }
    public static class ClearActivityEvent {

    }
    /**
     * metroCity is final, but metroUserId stays mutable through setMetroUserId.
     */
    public static class OpenOtherPayEvent {

        private final String metroCity;
        private String metroUserId;

        public OpenOtherPayEvent(String metroCity, String metroUserId) {
            this.metroCity = metroCity;
            this.metroUserId = metroUserId;
        }

        public String getMetroUserId() {
            return metroUserId;
        }

        public String getMetroCity() {
            return metroCity;
        }

        public void setMetroUserId(String metroUserId) {
            this.metroUserId = metroUserId;
        }
    }

    public static class ReGetRideHistoryEvent {

        private String params;

        /**
         * params is stored as a raw string and never changes after construction, because there is
         * no setter.
         */
        public ReGetRideHistoryEvent(String params) {
            this.params = params;
        }

        public String getParams() {
            return params;
        }
    }

    public static class ReSubmitCardDetailEvent {

    }

    /**
     * Every field has a setter, so a handler can adjust paging in place; page and pageSize are not
     * checked, so zero or negative values pass through.
     */
    public static class GetRideHistoryEvent {

        private String orgId;
        private String targetUserId;
        private int page;
        private int pageSize;

        /**
         * Arguments go orgId, targetUserId, page, pageSize; swapping the two ints compiles, so
         * ("o", "u", 20, 1) asks for page 20 with a size of 1.
         */
        public GetRideHistoryEvent(String orgId, String targetUserId, int page, int pageSize) {
            this.orgId = orgId;
            this.targetUserId = targetUserId;
            this.page = page;
            this.pageSize = pageSize;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public void setTargetUserId(String targetUserId) {
            this.targetUserId = targetUserId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class CheckSignResultEvent {

        private String orgId;
        private String targetUserID;

        /**
         * orgId comes first, then targetUserID; both are fixed after construction since there are
         * no setters.
         */
        public CheckSignResultEvent(String orgId, String targetUserID) {
            this.orgId = orgId;
            this.targetUserID = targetUserID;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getTargetUserID() {
            return targetUserID;
        }
    }

    public static class CityChangeEvent {

        private String orgId;

        /**
         * Carries only an org id, stored as given.
         */
        public CityChangeEvent(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgId() {
            return orgId;
        }
    }

    public static class PayStatusChangeEvent {

        private String orgId;
        private String status;
        private String channel;

        /**
         * Order is orgId, status, channel; status and channel are free-form Strings with no checks
         * on their values.
         */
        public PayStatusChangeEvent(String orgId, String status, String channel) {
            this.orgId = orgId;
            this.status = status;
            this.channel = channel;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getStatus() {
            return status;
        }

        public String getChannel() {
            return channel;
        }
    }

}
