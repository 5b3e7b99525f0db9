/*
 * Holds the app's fixed values: server base addresses, SP store ids and keys, page argument keys,
 * payment, source-type and face-check codes with their messages, and request parameter names. The
 * one method, getBaseWebUrl, combines a stored web version with a file check to choose between a
 * downloaded local web bundle and the remote web root. Every field except HTTP_COUNT is final, and
 * the nested classes only group related constants.
 */
package org.dormeza.wzmetro.ckfw.conts;

import android.text.TextUtils;

import com.android.common.bus.RxBus;

import java.io.File;

import org.dormeza.wzmetro.ckfw.app.App;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.utils.SharedPreferencesUtils;

public class Constants {

    /**
     * These are compile-time constants, so any if test on either is settled when the app is built;
     * switching debug or local mode needs a rebuild, not a runtime change.
     */
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_LOCAL = false;

    // ======================================= 服 务 =============================================== //
    public static final String BASE_SERVER = "https://api.transit.example:6443"; // 基础地址
    /**
     * BASE_SERVER and these five hold one identical value, so changing any one of them moves only
     * the code that references that particular name.
     */
    public static final String BASE_USER_SERVER = "https://api.transit.example:6443";//用户服务
    public static final String BASE_INNER_SERVER = "https://api.transit.example:6443";//自研服务
    public static final String BASE_ITPS_SERVER = "https://api.transit.example:6443"; //itps服务
    public static final String BASE_THIRD_SERVER = "https://api.transit.example:6443";//第三方服务
    public static final String BASE_WEB = "https://api.transit.example:6443";
    public static final String RESOURCE_SERVER = "https://res.transit.example:6443"; //资源服务
    public static final String RESOURCE_SERVER_PATH = "/res/"; //先获取文件时要组装的资源路径

    /**
     * Unlike every other field here it is not final; it starts at 0 and can be changed at runtime.
     */
    public static int HTTP_COUNT = 0;//http访问数量
    /**
     * Both this and BASE_DOWNLOAD_SERVER equal RESOURCE_SERVER followed by RESOURCE_SERVER_PATH,
     * but they are separate literals, so editing those two does not update them.
     */
    public static final String IMAGE_SERVER = "https://res.transit.example:6443/res/"; // 基础图片地址
    public static final String BASE_DOWNLOAD_SERVER = "https://res.transit.example:6443/res/"; // 下载APP apk地址(正式地址和图片地址一样)


    // ======================================== WEB =============================================== //
    public static String getBaseWebUrl() {
        // Posts a CheckWebVersionEvent first; the URL itself is chosen only from the stored
        // version and the file state read on the following lines.
        RxBus.get().post(new CommonEvent.CheckWebVersionEvent());

        // Unqualified APP_INFO resolves to the outer int store id 0x01, not the string
        // AppInfo.APP_INFO, because the nested one is not in scope without its class name.
        String webVersion = SharedPreferencesUtils.get(APP_INFO, Constants.AppInfo.APP_WEB_VERSION);
        File file = new File(App.getInstance().getFilesDir().getAbsolutePath() + File.separator + "dist", "index.html");
        // Both checks must pass to use the local bundle: a null or empty version, or a stored
        // version whose dist/index.html is missing from the files dir, falls back to the remote
        // URL.
        if (!TextUtils.isEmpty(webVersion) && file.exists()) {
            // Both results end in '#', so a route appended by a caller, such as FACE_AGREEMENT,
            // lands in the URL fragment; the local case then ends in
            // dist/index.html#/faceAgreement.
            return "file:///" + App.getInstance().getFilesDir() + File.separator + "dist" + File.separator + "index.html#";
        } else {
            // This fallback is a literal, not built from BASE_WEB, so changing BASE_WEB leaves it
            // as it is.
            return "https://api.transit.example:6443/#";
        }
    }

    public static final String FACE_AGREEMENT = "/faceAgreement";//人脸识别协议路由
    //支付方式
    public enum PayType {
        /**
         * Ordinals run NONE 0, ALIPAY 1, WXPAY 2, BANKPAY 3, DCEP 4; inserting or reordering
         * values changes ordinal() and the order of values().
         */
        NONE, ALIPAY, WXPAY, BANKPAY, DCEP
    }


    /**
     * Entry order matches the store ids below, USER 0 to PAGE_INFO 3, so names[APP_INFO] is
     * "app_info".
     */
    public static final String[] names = {"user", "app_info", "qr_code_info", "page_info"};

    //SP
    public static final int USER = 0x00; //用户信息 SP
    public static final int APP_INFO = 0x01; //App配置信息 SP
    public static final int QR_INFO = 0x02; //二维码信息 SP
    public static final int PAGE_INFO = 0x03; //页面信息 SP

    /**
     * Key texts differ from similar names elsewhere: USER_ID here is "userid" but Keys.USER_ID is
     * "userId", so the two address different entries.
     */
    public static class UserInfo {
        public static final String USER_ID = "userid"; // 用户id
        public static final String PHONE = "phone"; // 用户手机号
        public static final String EXTENSION = "extension";//用户账号体系下唯一标识
        public static final String AUTHORIZATION_TOKEN = "authorization_token";
        public static final String FACE_ENABLE = "face_enable";
        public static final String FACE_REGISTER = "face_register";
        public static final String USER_ITPS_TOKEN = "user_itps_token"; // 用户itps_token
        public static final String IS_LOGIN = "is_login"; // 是否登录
        public static final String IS_CERTIFY = "is_certify"; // 是否已经实名
        public static final String HAS_PASSWORD = "has_password"; // 用户是否设置了密码
        public static final String USER_NAME = "user_name"; // 用户昵称
        public static final String USER_PHONE = "user_phone"; // 用户手机号，脱敏的
        public static final String USER_PHOTO = "user_photo"; // 用户头像
        public static final String USER_PHOTO_THUMB = "user_photo_thumb"; // 用户头像缩略图
        public static final String AUTH_OJF = "auth_ojf"; // 老军烈属
        public static final String AUTH_HEALTH = "auth_health"; // 生活保障
        public static final String IS_BIND_CARD = "is_bind_card";//是否绑定金融卡
        public static final String INTERCONNECTION_UID = "interconnection_uid";//互联互通uid
        public static final String MASTER_PAY = "master_pay";//是否特约商户
        public static final String MASTER_PAY_NAME = "master_pay_name";
        public static final String MASTER_PAY_LOGO = "master_pay_logo";
        public static final String MASTER_PAY_END_CODE = "master_pay_end_code";
    }


    public static class NetworkConstants {

        public static final String TOKEN = "token";
        public static final String TOKEN_AUTHORIZATION = "Authorization";
        public static final String TIMESTAMP = "timestamp";
        public static final String VERSION = "appVersion";
    }

    /**
     * Because it extends Keys, every Keys constant is also reachable through it; for example,
     * WebKeys.TITLE is "title".
     */
    public static class WebKeys extends Keys {
        public static final String HEADER = "header";
        public static final String AUTH_INFO = "header";
    }

    public static class AppInfo {

        /**
         * This has the same text as names[1], the name listed for store id APP_INFO; this one is
         * the String, while the outer APP_INFO is the int id.
         */
        public static final String APP_INFO = "app_info";

        /**
         * These two end in ':', unlike the other keys here; keys match by exact text, so dropping
         * the colon would miss values already saved.
         */
        public static final String PROTOCOL_VERSION = "protocol_version:";
        public static final String PROTOCOL_DATE = "protocol_date:";
        /**
         * App当前web版本
         */
        public static final String APP_WEB_VERSION = "app_web_version";

        /**
         * APP 是否适合二维码乘车
         */
        public static final String APP_SUITABLE = "app_suitable";
        /**
         * APP web是否已经下载
         */
        public static final String APP_WEB_IS_DOWNLOAD = "app_web_is_download";

        /**
         * 全局灰度控制
         */
        public static final String GLOBAL_GRAY = "global_gray";
        public static final String GRAY_STORE = "GRAY_STORE"; // 网页商城
        public static final String GRAY_QR = "GRAY_QR";
        public static final String GRAY_PERSON_CENTER = "GRAY_PERSON_CENTER";
        public static final String GRAY_HOME = "GRAY_QR";

    }

    public static class QrCodeInfo {
        public static final String CURRENT_QR = "current_qr"; // 当前二维码
        public static final String CURRENT_DATA = "current_data"; //当前二维码数据 Base64编码
        public static final String CURRENT_DIFF_TIME = "current_diff_time"; //当前二维码差异时间
        public static final String CURRENT_RESPONSE_DATE = "current_response_date"; //当前二维码插入日期
    }

    public static class Keys {

        //profile
        public static final String BASE_URL = "base_url";

        //share
        public static final String TITLE = "title"; //标题
        public static final String INFO = "info"; //内容
        public static final String URL = "url"; //地址
        public static final String ICON = "icon"; //图标
        public static final String RESULT_EVENT = "result_event"; //回调事件
        public static final String REGISTER_EVENT = "register_event"; //注册事件
        public static final String ERROR_EVENT = "error_event"; //异常事件
        public static final String BOTTOM_MSG = "bottom_msg"; // 底部提示消息
        public static final String SHOW_BOTTOM_BUTTON = "show_bottom_button"; //是否显示底部提交按钮
        public static final String QR_TYPE_SWITCH = "QR_TYPE_SWITCH"; //二维码换成标志

        //action
        public static final String RESULT = "result_detail";
        public static final String RESULT_CONTENT = "result_content";
        public static final String HIDE_PHONE = "show_phone"; //隐藏手机号码
        public static final String ORG_ID = "orgId";
        public static final String USER_ID = "userId";
        public static final String WZJTJ_QR_AUTH = "WZJTJ_QR_AUTH";

        //路由
        public static final String RESULT_PAGE = "result_page"; // 结果页面
        public static final String IS_BACK = "flag";
        public static final String IS_POP = "is_pop"; // 是否带弹框，true是 false否
        public static final String IS_FULL_LINK = "is_full_link"; // 是否完整链接，true是 false否

        //底部跳转
        public static final String IS_DIRECT_BACK = "is_direct_back"; // 是否直接返回第一页

        public static final String PHONE = "phone"; // 手机号

        public static final String EVENT_DATA = "event_data"; //RXBUS 传递的数据

        public static final String LOAD_LOCAL_HTML = "load_local_html";
        public static final String LOAD_LOCAL_HTML_DATA = "load_local_html_DATA";

        public static final String FLAG = "flag";

    }

    /**
     * The codes are Strings from "1" to "5", not ints, so compare them with equals; a number would
     * need converting first.
     */
    public static class SourceType {

        public static final String SMS = "1"; // 验证码

        public static final String ALIPAY = "2"; // 支付宝

        public static final String WX = "3"; // 微信

        public static final String PSW = "4"; // 密码

        public static final String PHONE = "5"; // 手机号

    }

    /**
     * Codes 23 to 26 are unrelated to PayType ordinals: PayType.WXPAY has ordinal 2 while WXPAY
     * here is 24. The two _STR values equal PayType.WXPAY.name() and PayType.ALIPAY.name().
     */
    public static class PayInfo {
        public static final int BANK = 23;
        public static final int WXPAY = 24;
        public static final int ALIPAY = 25;
        public static final int DCEP = 26;//数字人民币支付
        public static final String WXPAY_STR = "WXPAY";
        public static final String ALIPAY_STR = "ALIPAY";
    }

    /**
     * 人脸识别错误状态
     */
    public static class FaceStateKeys {
        /**
         * States 0 to 7 are contiguous, and each has a message in FaceStatusStr with the same name
         * plus "_DATA"; for example, TIME_OUT 2 pairs with TIME_OUT_DATA.
         */
        public static final int OPERATION_EXCEPTION = 0;//操作异常
        public static final int NETWORK_EXCEPTION = 1;//网络异常
        public static final int TIME_OUT = 2;//超时
        public static final int INIT_FAIL = 3 ;//初始化失败
        public static final int PRESTART_FAIL = 4;//预检失败
        public static final int LIVENESS_FAIL = 5;//活检失败
        public static final int COLORDIFF_FAIL_UPLOAD_SUCESS = 6;//光照过强 图片上传等待
        public static final int COLORDIFF_FAIL_UPLOAD_FAILD = 7;//光照过强 图片上传失败
        /**
         * -1 lies outside 0 to 7, so a parse failure can never be confused with a real state code.
         */
        public static final int PARSE_INTENT_FAIL = -1;//解析失败
    }

    public static class FaceStatusStr {

        public static final String OPERATION_EXCEPTION_DATA = "操作异常";
        public static final String NETWORK_EXCEPTION_DATA = "网络异常，请返回重试";
        public static final String TIME_OUT_DATA = "超时，请返回重试";
        public static final String INIT_FAIL_DATA = "初始化失败，请检查权限设置和摄像头";
        public static final String PRESTART_FAIL_DATA = "预检失败， 请检查设置或重试";
        public static final String LIVENESS_FAIL_DATA = "活检失败，请重试";
        public static final String COLORDIFF_FAIL_UPLOAD_SUCESS_DATA = "当前光照过强,请到稍微暗一点的地方重试";
        public static final String COLORDIFF_FAIL_UPLOAD_FAILD_DATA = "当前光照过强,请到稍微暗一点的地方重试,网络异常,数据上传失败";
        public static final String PARSE_INTENT_FAIL_DATA = "解析失败， 请重新尝试";

    }

    public static final String CERTIFY_RSA_PUB = "MIIBIjANBgkqhkiG9w0B AQEFAAOCAQ8AMIIBCgKCAQEAlBWpXeteta/JOAxsNuEICiLbJH989UjL00nFN1VtOZwKQwFmQbMunW3pwKyF3tCp2oOQtDG9+PwpWyIBvJfPSnOhugX9d211dzQcGJLLiJ8j9A7BUTu9wO39NpPyp1r3P0izhi8ZYeKR2wUiwq0Nrb3HsEQMEuV/HDpOHlLBrHP9F3ldhO73+JIifTN4ucdhZUMbRI3Rp5wWr54YcQ03ttazGEHbl6OGv5w2F66uZFD/iTJ3kdc0N1XbUP0nIU8nr3Rhbbx9jIql/KsdNZdsGooXm75HbAmDAfBC0dWWmSV8kNsay5QsmE7Ns6NL6FhQD++DW5LtPkGEjrbE0mEoLQIDAQAB";

    //万能接口参数常量
    public static final String TOKEN_AUTHORIZATION = "Authorization";
    /**
     * All six share the "Fetch-" prefix with distinct suffixes, so a new one needs an unused
     * suffix to keep the names apart.
     */
    public static final String FETCH_APP_VERSION = "Fetch-V";
    public static final String FETCH_USER_DEVICE_ID = "Fetch-U";
    public static final String FETCH_USER_FILTER_ID = "Fetch-T";
    public static final String FETCH_USER_DEVICE_BRAND = "Fetch-B";
    public static final String FETCH_USER_DEVICE_MODEL = "Fetch-MO";
    public static final String FETCH_USER_DEVICE_MANUFACTURER = "Fetch-MA";

    /**
     * Like FACE_AGREEMENT, these begin with '/', so appending one to getBaseWebUrl() gives a
     * fragment such as "#/privacyAgreement".
     */
    public static final String PRIVACY_AGREEMENT = "/privacyAgreement";//隐私协议路由
    public static final String TERMS_OF_SERVICE = "/termsOfService";//服务条款路由
}
