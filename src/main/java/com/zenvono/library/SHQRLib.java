package com.zenvono.library;

import android.app.Activity;

/**
 * Static holder for settings given at init; every getter returns its default until one of the init
 * methods is called.
 */
public class SHQRLib {

    /**支付宝乘车码**/
    public static final int ALI_METRO_PAY = 1;
    /**微信乘车码**/
    public static final int WECHAT_METROPAY_PAY = 2;
    /**银联**/
    public static final int UNIO_METRO_PAY = 3;

    /**
     * These fields are not final, so PRODUCE and TEST can be reassigned at run time.
     */
    public static int PRODUCE = 1;
    public static int TEST = 0;

    /**
     * Keeps a static reference to the Activity passed to init until init is called again.
     */
    private static Activity activity;
    /**
     * 是否需要显示二维码图标
     **/
    private static boolean showQrCodeIcon;
    /**
     * 城市标识
     **/
    private static String cityName;
    private static String userMobile;
    private static int payType;
    private static String metroUid;
    private static String merchantCode;
    private static int workspaceType;


    /**
     * Every call throws, so this class is only used through its static members.
     */
    public SHQRLib() {
        throw new UnsupportedOperationException("该类不支持实例化");
    }

    /**
     * 完整初始化
     *
     * @param activity       上下文
     * @param showQrCodeIcon 是否显示二维码图标
     * @param cityName       城市标识
     * @param userMobile     用户手机号
     * @param payType        支付类型：1支付宝;2微信;3银联
     * @param metroUid       可传null
     * @param merchantCode   可传null
     * @param workspaceType  环境类型 PRODUCE或TEST
     */

    public static void init(Activity activity, boolean showQrCodeIcon, String cityName, String userMobile, int payType, String metroUid, String merchantCode, int workspaceType) {
        // Every init overload sets all fields, so a later call replaces everything set by an
        // earlier one.
        SHQRLib.activity = activity;
        SHQRLib.showQrCodeIcon = showQrCodeIcon;
        SHQRLib.cityName = cityName;
        SHQRLib.userMobile = userMobile;
        SHQRLib.payType = payType;
        SHQRLib.metroUid = metroUid;
        SHQRLib.merchantCode = merchantCode;
        SHQRLib.workspaceType = workspaceType;
    }

    /**
     * 简易初始化 默认开启二维码图标 默认使用支付宝 默认不传metroUid merchantCode  默认开启生产模式
     *
     * @param activity   上下文
     * @param cityName   城市标识
     * @param userMobile 用户手机号
     */

    public static void init(Activity activity, String cityName, String userMobile) {
        // Defaults: icon shown, Alipay pay type, null metroUid and merchantCode, production mode.
        SHQRLib.activity = activity;
        SHQRLib.showQrCodeIcon = true;
        SHQRLib.cityName = cityName;
        SHQRLib.userMobile = userMobile;
        SHQRLib.payType = ALI_METRO_PAY;
        SHQRLib.metroUid = null;
        SHQRLib.merchantCode = null;
        SHQRLib.workspaceType = PRODUCE;
    }

    /**
     * 初始化 默认开启二维码图标 默认使用支付宝
     *
     * @param activity       上下文
     * @param cityName       城市标识
     * @param userMobile     用户手机号
     * @param metroUid       可传null
     * @param merchantCode   可传null
     * @param workspaceType  环境类型 PRODUCE或TEST
     */

    public static void init(Activity activity, String cityName, String userMobile, String metroUid, String merchantCode, int workspaceType) {
        // Same as the full init, but with the icon shown and the pay type fixed to Alipay.
        SHQRLib.activity = activity;
        SHQRLib.showQrCodeIcon = true;
        SHQRLib.cityName = cityName;
        SHQRLib.userMobile = userMobile;
        SHQRLib.payType = ALI_METRO_PAY;
        SHQRLib.metroUid = metroUid;
        SHQRLib.merchantCode = merchantCode;
        SHQRLib.workspaceType = workspaceType;
    }



    public static Activity getActivity() {
        return activity;
    }

    public static boolean isIsShowQrCodeIcon() {
        return showQrCodeIcon;
    }


    public static String getCityName() {
        return cityName;
    }

    public static String getUserMobile() {
        return userMobile;
    }

    public static int getPayType() {
        return payType;
    }

    public static String getMetroUid() {
        return metroUid;
    }

    public static String getMerchantCode() {
        return merchantCode;
    }

    public static int getWorkspaceType() {
        return workspaceType;
    }

}
