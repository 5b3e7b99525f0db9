/*
 * Public entry for the QR code feature. A Builder collects up to five listeners, and build passes
 * them to the private constructor, which creates one BleQrAdvertiser. The instance methods start,
 * stop, destroy and feed code info to that advertiser. Static helpers work without an instance:
 * hex conversion through HexUtils, building code info from a hex cloud value through
 * MetroQrCodeMaker, and reading the current code from the static state of MetroQrCodeOperator.
 * Another helper reads in or out status from files under external storage, and the int constants
 * are the codes shared with listeners and callers.
 */
package com.zenvono.library;

import android.content.Context;

import com.zenvono.library.ble.BleQrAdvertiser;
import com.zenvono.library.ble.MetroQrCodeMaker;
import com.zenvono.library.ble.MetroQrCodeOperator;
import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.listener.OnBlueToothListener;
import com.zenvono.library.listener.OnCheckDeviceListener;
import com.zenvono.library.listener.OnInSideGetQrCodeListener;
import com.zenvono.library.listener.OnOutSideGetQrCodeListener;
import com.zenvono.library.listener.OnQrCodeListener;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.FileUtils2;
import com.zenvono.library.util.HashUtil;
import com.zenvono.library.util.HexUtils;

import java.io.File;
import java.util.HashMap;

public class SHQRCode84 {

    /**
     * Advertising result codes run consecutively from 1 for success to 7 for other failures.
     */
    public static final int ADVERTISE_SUCCESS = 1;
    public static final int ADVERTISE_FAILED_DATA_TOO_LARGE = 2;
    public static final int ADVERTISE_FAILED_TOO_MANY_ADVERTISERS = 3;
    public static final int ADVERTISE_FAILED_ALREADY_STARTED = 4;
    public static final int ADVERTISE_FAILED_INTERNAL_ERROR = 5;
    public static final int ADVERTISE_FAILED_FEATURE_UNSUPPORTED = 6;
    public static final int ADVERTISE_FAILED_FEATURE_OTHER = 7;

    // 设置当前二维码状态
    public static final int DEFAULT_STATUS_STATION = 0;
    /**
     * Station states take the values 0 to 2, with 0 as the default before in or out is set.
     */
    public static final int IN_STATION = 1;
    public static final int OUT_STATION = 2;

    //获取当前二维码类型
    public static final int GET_QRCODE_TYPE_METRO = 1;
    public static final int GET_QRCODE_TYPE_SMT = 2;

    /**
     * Together with the NOT_SUPPORT_ values 2 to 6 below, DEVICE_SUPPORT 0 and
     * NOT_SUPPORT_BELOW_LOLLIPOP 1 form one code range from 0 to 6.
     */
    public static final int DEVICE_SUPPORT = 0;
    /**API<21的版本**/
    public static final int NOT_SUPPORT_BELOW_LOLLIPOP = 1;


    //蓝牙状态
    public static final int BLUE_TOOTH_TURN_ON = 1;
    /**
     * These values 1 to 3 overlap the numbers of the device support codes, so a value only has
     * meaning together with the listener that delivered it.
     */
    public static final int BLUE_TOOTH_TURN_ON_ERROR = 2;
    public static final int BLUE_TOOTH_TURN_OFF = 3;

    //设备不支持的原因
    public static final int NOT_SUPPORT_NO_BLUETOOTH = 2;
    public static final int NOT_SUPPORT_BLUETOOTH_NOT_OPEN = 3;
    public static final int NOT_SUPPORT_NO_BLE = 4;
    public static final int NOT_SUPPORT_NO_BLE_ADVERTISER = 5;
    public static final int NOT_SUPPORT_NFC_IS_ON = 6;


    /**支付宝乘车码**/
    public static final int ALI_METRO_PAY = 1;
    /**微信乘车码**/
    public static final int WECHAT_METROPAY_PAY = 2;
    /**银联**/
    public static final int UNIO_METRO_PAY = 3;


    /**
     * Each listener not set on the Builder stays null here and is passed to the advertiser as
     * null.
     */
    private OnBlueToothListener bluetoothListener;
    private OnCheckDeviceListener checkDeviceListener;
    private OnInSideGetQrCodeListener qrInsideListener;
    private OnOutSideGetQrCodeListener qrOutsideListener;
    private OnQrCodeListener qrCodeListener;

    /**
     * The single advertiser that every instance method delegates to, created once per instance.
     */
    private BleQrAdvertiser controller;


    /**
     * Private, so instances come only from Builder.build.
     */
    private SHQRCode84(Builder builder) {
        this.bluetoothListener = builder.bluetoothListener;
        this.checkDeviceListener = builder.checkDeviceListener;
        this.qrInsideListener = builder.insideListener;
        this.qrOutsideListener = builder.outsideListener;
        this.qrCodeListener = builder.qrCodeListener;

        controller = new BleQrAdvertiser(bluetoothListener, checkDeviceListener,
                qrInsideListener, qrOutsideListener, qrCodeListener);
    }

    /**
     * Typical use is SHQRCode84.with(), then the listener setters, then build().
     */
    public static Builder with() {
        return new Builder();
    }

    /**
     * 开启二维码
     */
    public void startQRCode(boolean isRefresh) {
            // isRefresh is passed through unchanged; the no-argument overload passes false.
            controller.start(isRefresh);
    }



    public void startQRCode() {
        controller.start(false);
    }

    /**
     * 停止二维码
     */
    public void stopQRCode() {
            controller.stop();
    }

    /**
     * 销毁二维码
     */
    public void destroyQRCode() {
            controller.destroy();
    }

    /**
     * 设置二维码信息
     */
    public void setMetroQrCodeInfo(MetroQrCodeInfo qrInfo) {
        controller.handleQrCodeInfo(qrInfo);
    }


    /**
     * 由云bom值生成二维码信息
     *
     * @param cloudBom 云bom值(十六进制字符串)
     * @param cardLevel 用户卡等级
     * @param city      城市标识
     * @param payType   业务类型:支付宝乘车码、微信乘车码、银联
     * @param merchantCode 商户编码
     *
     */
    public static HashMap cloudBomRefresh(Context context,
                                          String cloudBom, int cardLevel, String city, int payType, String merchantCode) {
            // cloudBom is decoded from hex before the call, so the maker receives raw bytes, and
            // its map comes back as a raw HashMap.
            return MetroQrCodeMaker.buildQrCodeInfo(context,
                    HexUtils.hexToBytes(cloudBom),
                    cardLevel ,
                    city ,
                    payType ,
                    merchantCode);
    }


    /**
     * Thin wrappers that expose HexUtils conversions to callers of this class.
     */
    public static byte[] hexStringToByte(String hex) {
        return HexUtils.hexToBytes(hex);
    }

    public static String bytesToHexString(byte[] bytes) {
        return HexUtils.bytesToHex(bytes);
    }

    public static String getQrCodeDetailInfo() {
        return MetroQrCodeOperator.dumpInfo();
    }



    /**
     * 获取当前二维码内容的十六进制字符串,没有二维码时返回null
     */

    public static String getQrCodeStr() {
        // The null check comes first, so no hex conversion runs when no code is held.
        if (MetroQrCodeOperator.data == null) return null;
        return MetroQrCodeOperator.getDataHex();
    }

    public static byte[] getQrCodeByte() {
        // Returns the static array reference itself, so changing its contents changes the held
        // code; the result is null when no code is held.
        return MetroQrCodeOperator.data;
    }


    public static int getCardStatus(String appPackageName,int payType, String currentNumber) {
        // The hashed number, not the raw one, forms part of both file names built below.
        String hashedNumber = HashUtil.hash(currentNumber);
        String businessName = "";
        // Maps the pay type to a name inside the file name; for example, payType 2 with hash H
        // checks <storage>/<package>/Hwechatmetropaymetro_qr.metro.
        switch (payType) {
            case ALI_METRO_PAY:
                businessName = "metropay";
                break;
            case WECHAT_METROPAY_PAY:
                businessName = "wechatmetropay";
                break;
            case UNIO_METRO_PAY:
                businessName = "unionmetropay";
                break;
            // An unknown pay type leaves businessName empty, so the check looks for
            // <hash>metro_qr.metro.
            default:
                LogUtil.e("FamilyTicketUtils128", "错误 未定义的支付渠道");
                break;
        }
        String fileName = "metro_qr" + ".metro";
        String filePath = FileUtils2.getExternalStoragePath() + File.separator + appPackageName + File.separator + hashedNumber + businessName + fileName;
        String status = "";
        // The status file path does not depend on pay type, so every pay type for one number
        // shares it.
        String statusPath = FileUtils2.getExternalStoragePath() + File.separator + appPackageName + File.separator + hashedNumber + "status.metro";
        // Only the existence of the pay-type file decides the -1 result; the status file is read
        // only after that.
        if (new File(filePath).exists()) {
            byte[] statusByteArray = FileUtils2.readFileToBytes(statusPath);
            // A missing or unreadable status file leaves status empty, which falls through to 0.
            if (statusByteArray != null) {
                status = HexUtils.bytesToString(statusByteArray);
            }
            // The result is 1 for "in", 0 for "out" or any other content, and -1 when the code
            // file is absent.
            if (status.equals("in")) {
                return 1;
            } else if (status.equals("out")) {
                return 0;
            }
            return 0;
        } else {
            return -1;
        }
    }



    /**
     * Every setter returns the builder for chaining, and each build call creates a new instance
     * with its own advertiser.
     */
    public static class Builder {
        private OnBlueToothListener bluetoothListener;
        private OnCheckDeviceListener checkDeviceListener;
        private OnInSideGetQrCodeListener insideListener;
        private OnOutSideGetQrCodeListener outsideListener;
        private OnQrCodeListener qrCodeListener;

        public Builder setOnBlueToothListener(OnBlueToothListener listener) {
            bluetoothListener = listener;
            return this;
        }

        public Builder setOnCheckDeviceListener(OnCheckDeviceListener listener) {
            checkDeviceListener = listener;
            return this;
        }

        /**
         * 设置进站获取二维码监听
         */
        public Builder setOnInSideGetQrCodeListener(OnInSideGetQrCodeListener listener) {
            insideListener = listener;
            return this;
        }

        /**
         * 设置出站获取二维码监听
         */
        public Builder setOnOutSideGetQrCodeListener(OnOutSideGetQrCodeListener listener) {
            outsideListener = listener;
            return this;
        }

        public Builder setOnQrCodeListener(OnQrCodeListener listener) {
            qrCodeListener = listener;
            return this;
        }


        public SHQRCode84 build() {
            return new SHQRCode84(this);
        }
    }
}
