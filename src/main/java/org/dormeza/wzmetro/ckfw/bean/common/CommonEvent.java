/*
 * Collects small event payload classes, one static nested class for each kind of event. Most are
 * holders whose values are set only by a constructor. Several carry no data at all, so their type
 * alone is the message. A few expose setters that let a receiver change a value after
 * construction. Where a class offers overloaded constructors, any field a shorter constructor
 * skips keeps Java's default of null, false or 0.
 */
package org.dormeza.wzmetro.ckfw.bean.common;

import android.content.Intent;

import com.android.mvp.view.BaseFragment;

import org.dormeza.wzmetro.ckfw.bean.LocationModel;
import org.dormeza.wzmetro.ckfw.bean.enums.QRCodeEnums;

public class CommonEvent {

    /**
     * Holds two strings and a flag in final fields. isForce() returns the String passed as
     * isForce, not a boolean, so callers must test its text.
     */
    public static class DoRenderHealth {
        private final String isForce;
        private final String health;
        private final boolean auth;

        public DoRenderHealth(String isForce, String health, boolean auth) {

            this.isForce = isForce;
            this.health = health;
            this.auth = auth;
        }

        public boolean isAuth() {
            return auth;
        }

        public String isForce() {
            return isForce;
        }

        public String getHealth() {
            return health;
        }
    }

    /**
     * No fields. Like the other empty classes here, only its type carries meaning.
     */
    public static class GetHealthDetailEvent {

    }

    public static class GetHealthAuthEvent {

    }

    /**
     * Stores the LocationModel reference it is given. The constructor has no null check, so
     * getLocationModel can return null.
     */
    public static class ShowMapSelector {
        private final LocationModel mLocationModel;

        public ShowMapSelector(LocationModel locationModel) {
            mLocationModel = locationModel;
        }

        public LocationModel getLocationModel() {
            return mLocationModel;
        }
    }

    public static class RePortPushRegisterIDEvent {

    }

    public static class GotoSchemaPage {
        private final String url;

        /**
         * The constructor argument routeUrl is stored as the url that getUrl returns.
         */
        public GotoSchemaPage(String routeUrl) {
            this.url = routeUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * mFileInfo is not final but has no setter, so it keeps the constructor's value.
     */
    public static class UpdateFileInfoEvent {
        private FileInfo mFileInfo;

        public UpdateFileInfoEvent(FileInfo fileInfo) {
            mFileInfo = fileInfo;
        }

        public FileInfo getFileInfo() {
            return mFileInfo;
        }
    }

    public static class UpdatePageDataEvent {
    }

    /**
     * Unlike most events here it is mutable: setVisibility replaces the flag that isVisibility
     * reads.
     */
    public static class BottomBarVisibilityEvent {
        private boolean isVisibility;

        public BottomBarVisibilityEvent(boolean isVisibility) {
            this.isVisibility = isVisibility;
        }

        public boolean isVisibility() {
            return isVisibility;
        }

        public void setVisibility(boolean visibility) {
            isVisibility = visibility;
        }
    }


    /**
     * adId and type are stored unchecked and have no setters.
     */
    public static class AdClickEvent {
        private String adId;
        private String type;

        public AdClickEvent(String adId, String type) {
            this.adId = adId;
            this.type = type;
        }

        public String getAdId() {
            return adId;
        }

        public String getType() {
            return type;
        }
    }

    public static class PageCloseEvent {
    }

    public static class UpdateWebToken {
    }

    /**
     * The field and constructor take exactly Class<BaseFragment>. A subclass's class literal has a
     * different generic type, so it needs a cast before it can be passed.
     */
    public static class GoNewPageEvent {
        private Class<BaseFragment> clazz;

        public GoNewPageEvent(Class<BaseFragment> clazz) {
            this.clazz = clazz;
        }

        public Class<BaseFragment> getClazz() {
            return clazz;
        }
    }

    /**
     * The page number can be replaced through setPage after construction.
     */
    public static class PageEvent {
        private int page;

        public PageEvent(int page) {
            this.page = page;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    /**
     * Four constructors cover the combinations of title and isFullLink, and whichever is omitted
     * stays null or false. For example, new GoNewWebPageEvent(url, true) has isFullLink true and a
     * null title. The url and the flag also have setters, but the title does not.
     */
    public static class GoNewWebPageEvent {
        private String url;
        private String title;
        private boolean isFullLink;

        public GoNewWebPageEvent(String url) {
            this.url = url;
        }

        public GoNewWebPageEvent(String url, boolean isFullLink) {
            this.url = url;
            this.isFullLink = isFullLink;
        }

        public GoNewWebPageEvent(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public GoNewWebPageEvent(String url, boolean isFullLink, String title) {
            this.url = url;
            this.isFullLink = isFullLink;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public boolean isFullLink() {
            return isFullLink;
        }

        public void setFullLink(boolean fullLink) {
            isFullLink = fullLink;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Three strings are passed through unchanged, and no constructor validates them.
     */
    public static class LoginResultEvent {
        private String type;
        private String id;
        private String content;

        public LoginResultEvent(String type, String id, String content) {
            this.type = type;
            this.id = id;
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * 用户手机号认证
     **/
    public static class UserPhoneValidate {
    }

    /**
     * The four-argument constructor leaves accountNumber null; only the five-argument one sets it.
     */
    public static class UserCerInfoCompleteEvent {
        private String orgId;
        private String name;
        private String phone;
        private String cer_no;
        private String accountNumber;

        public UserCerInfoCompleteEvent(String orgId, String name, String phone, String cer_no) {
            this.orgId = orgId;
            this.name = name;
            this.phone = phone;
            this.cer_no = cer_no;
        }

        public UserCerInfoCompleteEvent(String orgId, String name, String phone, String cer_no, String accountNumber) {
            this.orgId = orgId;
            this.name = name;
            this.phone = phone;
            this.cer_no = cer_no;
            this.accountNumber = accountNumber;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCer_no() {
            return cer_no;
        }
    }

    /**
     * 是否可以关闭h5界面
     **/
    public static class CanPopWebEvent {
    }

    public static class WebPagePopEvent {
        private final String popInfo;

        public WebPagePopEvent(String popInfo) {
            this.popInfo = popInfo;
        }

        public String getPopInfo() {
            return popInfo;
        }
    }

    //跳转扫码页面
    public static class GotoScanPage {
        /**
         * A raw Class with no type bound, so any class object can be stored.
         */
        private Class clazz;
        private String callbackName;
        private boolean isBack;

        /**
         * Every field keeps its default here: clazz and callbackName are null and isBack is false.
         */
        public GotoScanPage() {

        }

        public GotoScanPage(boolean isBack) {
            this.isBack = isBack;
        }

        public GotoScanPage(Class clazz, boolean isBack) {
            this.clazz = clazz;
            this.isBack = isBack;
        }

        public GotoScanPage(Class clazz, String callbackName, boolean isBack) {
            this.clazz = clazz;
            this.callbackName = callbackName;
            this.isBack = isBack;
        }

        public String getCallbackName() {
            return callbackName;
        }

        public Class getClazz() {
            return clazz;
        }

        public boolean isBack() {
            return isBack;
        }
    }

    //扫码结果事件
    public static class ScanResultEvent {
        /**
         * This class and GotoScanPage both carry a callbackName string. Nothing in either class
         * links the two, so pairing a result with its request is left to the code that creates and
         * reads them.
         */
        private String result;
        private String callbackName;

        public ScanResultEvent(String result, String callbackName) {
            this.result = result;
            this.callbackName = callbackName;
        }

        public String getCallbackName() {
            return callbackName;
        }

        public String getResult() {
            return result;
        }

    }

    /**
     * Both fields are final and only read back, so the payment type and request text cannot change
     * after construction.
     */
    public static class GoUpPayEvent {
        private final int payType;
        private final String appPayRequest;

        public GoUpPayEvent(int payType, String appPayRequest) {
            this.payType = payType;
            this.appPayRequest = appPayRequest;
        }

        public int getPayType() {
            return payType;
        }

        public String getAppPayRequest() {
            return appPayRequest;
        }
    }

    //重新获取 TOKEN
    public static class PollingToken {
    }

    /**
     * The constructors take growing argument lists. header and authInfo stay null unless the four-
     * or five-argument form is used, so readers must check them before use.
     */
    public static class GoNewThirdPageEvent {
        private String title;
        private String url;
        private String icon;
        private SerializableMap<String, String> header;
        private SerializableMap<String, String> authInfo;

        public GoNewThirdPageEvent(String title, String openUrl) {
            this.title = title;
            this.url = openUrl;
        }

        public GoNewThirdPageEvent(String title, String url, String icon) {
            this.title = title;
            this.url = url;
            this.icon = icon;
        }

        public GoNewThirdPageEvent(String title, String url, String icon, SerializableMap<String, String> header) {
            this.title = title;
            this.url = url;
            this.icon = icon;
            this.header = header;
        }

        public GoNewThirdPageEvent(String title, String url, String icon, SerializableMap<String, String> header, SerializableMap<String, String> authInfo) {
            this.title = title;
            this.url = url;
            this.icon = icon;
            this.header = header;
            this.authInfo = authInfo;
        }

        public SerializableMap<String, String> getAuthInfo() {
            return authInfo;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public SerializableMap<String, String> getHeader() {
            return header;
        }

    }

    /**
     * Same layout and defaults as GoNewThirdPageEvent, with appInfo in place of authInfo.
     */
    public static class GoNewInnerAppPageEvent {
        private String title;
        private String url;
        private String icon;
        private SerializableMap<String, String> header;
        private SerializableMap<String, String> appInfo;

        public GoNewInnerAppPageEvent(String title, String openUrl) {
            this.title = title;
            this.url = openUrl;
        }

        public GoNewInnerAppPageEvent(String title, String url, String icon) {
            this.title = title;
            this.url = url;
            this.icon = icon;
        }

        public GoNewInnerAppPageEvent(String title, String url, String icon, SerializableMap<String, String> header) {
            this.title = title;
            this.url = url;
            this.icon = icon;
            this.header = header;
        }

        public GoNewInnerAppPageEvent(String title, String url, String icon
                , SerializableMap<String, String> header, SerializableMap<String, String> appInfo) {
            this.title = title;
            this.url = url;
            this.icon = icon;
            this.header = header;
            this.appInfo = appInfo;
        }

        public SerializableMap<String, String> getAppInfo() {
            return appInfo;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public SerializableMap<String, String> getHeader() {
            return header;
        }

    }

    public static class CheckWebVersionEvent {
    }

    /**
     * The shorter constructors leave tooltip null and isForce false. For example, new
     * CheckAndroidVersionEvent("x") reports isForce() false.
     */
    public static class CheckAndroidVersionEvent {
        private String tooltip;

        private boolean isForce;

        public CheckAndroidVersionEvent() {
        }

        public CheckAndroidVersionEvent(String tooltip) {
            this.tooltip = tooltip;
        }

        public CheckAndroidVersionEvent(String tooltip, boolean isForce) {
            this.tooltip = tooltip;
            this.isForce = isForce;
        }

        public boolean isForce() {
            return isForce;
        }

        public String getTooltip() {
            return tooltip;
        }
    }

    /**
     * enable is set only by the four-argument constructor. Events built with the three-argument
     * form report isEnable() false.
     */
    public static class UpdateTooltipViewEvent {

        private int stringRes;
        private boolean showHeader;
        private boolean enable;
        private QRCodeEnums mQRCodeEnums;

        public UpdateTooltipViewEvent(int stringRes, boolean showHeader, boolean enable, QRCodeEnums mQRCodeEnums) {

            this.stringRes = stringRes;
            this.showHeader = showHeader;
            this.enable = enable;
            this.mQRCodeEnums = mQRCodeEnums;
        }

        public UpdateTooltipViewEvent(int stringRes, boolean showHeader, QRCodeEnums QRCodeEnums) {
            this.stringRes = stringRes;
            this.showHeader = showHeader;
            this.mQRCodeEnums = QRCodeEnums;
        }

        public boolean isEnable() {
            return enable;
        }

        public int getStringRes() {
            return stringRes;
        }

        public boolean isShowHeader() {
            return showHeader;
        }

        public QRCodeEnums getQRCodeEnums() {
            return mQRCodeEnums;
        }
    }

    public static class CheckProtocolEvent {
    }

    /**
     * clientId is final and exposed only through its getter.
     */
    public static class OpenMqttConnectAisleEvent {
        private final String clientId;

        public OpenMqttConnectAisleEvent(String clientId) {
            this.clientId = clientId;
        }

        public String getClientId() {
            return clientId;
        }
    }

    public static class CloseMqttConnectAisleEvent {
    }

    /**
     * Keeps the Intent reference given to the constructor rather than a copy, so later changes to
     * that Intent show through getIntent.
     */
    public static class AppSchemaIntentEvent {
        private final Intent intent;

        public Intent getIntent() {
            return intent;
        }

        public AppSchemaIntentEvent(Intent intent) {

            this.intent = intent;
        }
    }

    public static class SwitchSuitableModeEvent {
    }

    /**
     * Wraps one message string without checking or trimming it.
     */
    public static class SubLogEvent {
        private String message;

        public SubLogEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * Another empty event whose type alone is the signal.
     */
    public static class ProtocolAgreeSuccessEvent {
    }

}
