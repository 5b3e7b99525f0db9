/*
 * Drives the metro QR code flow. It checks the device step by step: Android version, Bluetooth
 * adapter, BLE support, then whether Bluetooth is on. It then requests a code through
 * MetroCodeRepository and reports both outcomes to the two registered listeners. The state field
 * records which check comes next, so checks already passed are skipped on later requests.
 * Repository results come back through ResponseCallback2 into handleResponse, and a success starts
 * a BLE scan and a refresh timer. Each new request, each error result handled after a 200 status
 * and each Bluetooth-off event stops both of them.
 */
package com.zentevio.qdmetro.qrcode;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.entity.MetroCodeBean;
import com.zentevio.qdmetro.qrcode.entity.SdkInitializeBean;
import com.zentevio.qdmetro.qrcode.listener.OnCheckDeviceListener;
import com.zentevio.qdmetro.qrcode.listener.OnShowQrCodeListener;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import lorlelin.BeaconCallback;
import lorlelin.BleScanner;
import lorlelin.ChangeDetector;
import lorlelin.ConfigManager;
import lorlelin.HexUtils;
import lorlelin.IntervalTimer;
import lorlelin.MetroCodeCallback;
import lorlelin.MetroCodeRepository;
import lorlelin.ScanTimeoutTask;
import lorlelin.StateListener;
import lorlelin.TextUtils2;

/**
 * 青岛地铁码调用入口
 */

public class QDMetroService {

    /**
     * 设备检测通过
     */
    public static final int DEVICE_CHECK_SUCCESS = 0;
    /**
     * 手机系统版本小于kitkat
     */
    public static final int DEVICE_CHECK_BELOW_KITKAT = 1;
    /**
     * 设备没有ble设备
     */
    public static final int DEVICE_CHECK_BLE_NOT_SUPPORT = 2;
    /**
     * 蓝牙没有打开
     */
    public static final int DEVICE_CHECK_BLE_NOT_OPEN = 3;
    /**
     * ble版本过低不支持特定蓝牙广播
     */
    public static final int DEVICE_CHECK_BLE_LOW_NOT_SUPPORT = 4;

    /**
     * 码值状态：成功
     */
    public static final int METRO_CODE_SUCCESS = 0;
    /**
     * 码值状态：联网失败
     */
    public static final int METRO_CODE_NET_ERROR = 1;
    /**
     * 码值状态：黑名单用户
     */
    public static final int METRO_CODE_BLACKLIST = 2;
    /**
     * 码值状态：用户未签约
     */
    public static final int METRO_CODE_NO_SIGN = 3;
    /**
     * 码值状态：用户未绑支付渠道
     */
    public static final int METRO_CODE_NO_PAYMENT = 4;
    /**
     * 码值状态：支付渠道未设置默认支付方式
     */
    public static final int METRO_CODE_NO_DEFAULT_PAYMENT = 5;
    /**
     * 码值状态：请升级客户端使用
     */
    public static final int METRO_CODE_NOT_SUPPORT = 6;
    /**
     * 码值状态：强制刷新太过频繁
     */
    public static final int METRO_CODE_FORCE_UPDATE_NOT_IN_TIME = 7;
    /**
     * 码值状态：存在异常交易，无法使用二维码
     */
    public static final int METRO_CODE_CREDIT_QUESTION = 8;
    /**
     * 码值状态：用户信息错误,重新检查用户信息
     */
    public static final int METRO_CODE_USER_INFO_ERROR = 9;
    /**
     * 码值状态：初始状态
     */
    public static final int METRO_CODE_INITIAL = -1;

    /**
     * 码值状态：只有二维码
     */
    public static final int METRO_CODE_STATUS_NOT_SUPPORT = 0;
    /**
     * 码值状态：进站码
     */
    public static final int METRO_CODE_STATUS_IN = 1;
    /**
     * 码值状态：出站码
     */
    public static final int METRO_CODE_STATUS_OUT = 2;

    /**
     * These are values that BluetoothStateListener receives. Only BLUETOOTH_TURN_ON restarts the
     * flow; any other value stops it and stores BLUETOOTH_TURN_OFF in state.
     */
    public static final int BLUETOOTH_TURN_ON = 1;

    public static final int BLUETOOTH_TURN_ON_ERROR = 2;

    public static final int BLUETOOTH_TURN_OFF = 3;

    /**
     * Milliseconds. The auto interval is passed to ScanTimeoutTask and is also the default for
     * refreshInterval. The force interval is the smallest elapsed-time gap that forceUpdateQrcode
     * accepts between forced refreshes.
     */
    public static final int AUTO_REFRESH_INTERVAL = 3000;
    public static final int FORCE_REFRESH_INTERVAL = 6000;
    public ConfigManager sdkManager;
    public MetroCodeRepository qrCodeManager;
    public BleScanner bluetoothManager;
    public OnCheckDeviceListener checkDeviceListener;
    public OnShowQrCodeListener qrCodeListener;
    /**
     * Sent with every pay request. setPayChannel replaces it only with non-empty text.
     */
    public String payChannel = "03";
    public IntervalTimer refreshTimer;
    // 下一步需要执行的设备检测
    public int state = DEVICE_CHECK_BELOW_KITKAT;
    /**
     * Reset to METRO_CODE_INITIAL at the start of every request and set again from the response. A
     * response whose isSuccess is false leaves it at METRO_CODE_INITIAL.
     */
    public int qrCodeStatus = METRO_CODE_INITIAL;
    public Context context;
    public int refreshInterval = AUTO_REFRESH_INTERVAL;
    /**
     * Holds the elapsedRealtime of the last forced refresh that was accepted. Because it starts at
     * 0, the first forced refresh passes once the device has been up longer than
     * FORCE_REFRESH_INTERVAL.
     */
    public long lastRefreshTime = 0;
    /**
     * Holds the raw hex string from the last success that carried a non-blank code. Error
     * responses do not clear it.
     */
    public String currentQrCode;

    /**
     * Registering ResponseCallback2 here routes every result of qrCodeManager.pay into
     * handleResponse.
     */
    public QDMetroService(Context context) {
        this.context = context;
        bluetoothManager = new BleScanner(context);
        sdkManager = ConfigManager.getInstance();
        qrCodeManager = new MetroCodeRepository();
        qrCodeManager.setCallback(new ResponseCallback2());
    }

    /**
     * 供外部协作类调用的静态访问方法
     */
    public static void stopAllFor(QDMetroService service) {
        service.stopAll();
    }

    public static void notifyCheckDeviceFor(QDMetroService service, int checkInfo) {
        service.notifyCheckDevice(checkInfo);
    }

    public static MetroCodeRepository getQrCodeManager(QDMetroService service) {
        return service.qrCodeManager;
    }

    public static int setState(QDMetroService service, int state) {
        // Writes state directly, with no checks, and returns the value it wrote.
        service.state = state;
        return state;
    }

    public static String getCurrentQrCode(QDMetroService service) {
        return service.currentQrCode;
    }

    public static void sendQrCodeRequestFor(QDMetroService service, boolean isForceRefresh) {
        service.sendQrCodeRequest(isForceRefresh);
    }

    public static void handleResponseFor(QDMetroService service, ApiResponse response) {
        service.handleResponse(response);
    }

    /**
     * Stops the scan and the timer, resets the ChangeDetector singleton, releases the scanner and
     * drops both listeners, so later results reach no listener.
     */
    public void destroy() {
        stopAll();
        ChangeDetector.getInstance().reset();
        if (bluetoothManager != null) {
            bluetoothManager.release();
        }
        checkDeviceListener = null;
        qrCodeListener = null;
    }

    public void forceUpdateQrcode() {
        // Example: lastRefreshTime is 10000. At 15000 the gap is 5000, which is not over 6000, so
        // the listener gets error 7; at 16001 the refresh is accepted. The timestamp is saved
        // before the device checks run, so a request that fails a check still uses up the window.
        if (SystemClock.elapsedRealtime() - lastRefreshTime > FORCE_REFRESH_INTERVAL) {
            lastRefreshTime = SystemClock.elapsedRealtime();
            requestQrCode(true);
        } else {
            if (qrCodeListener != null) {
                qrCodeListener.onShowQrCodeError(METRO_CODE_FORCE_UPDATE_NOT_IN_TIME, "强制刷新太过频繁");
            }
        }
    }

    public int getCurQrCodeStatus() {
        return qrCodeStatus;
    }

    /**
     * 初始化服务
     */
    public void init(String sdkId, String key, String appCode) {
        sdkManager.setSdkInitializeBean((SdkInitializeBean) null);
        sdkManager.getSdkInitializeBean().setSdkInitInfo(sdkId, key, appCode);
    }

    /**
     * 设置监听-设备检测
     */
    public void setOnCheckDeviceListener(OnCheckDeviceListener detailListener) {
        this.checkDeviceListener = detailListener;
    }

    /**
     * 设置监听-二维码
     */
    public void setOnShowQrCodeListener(OnShowQrCodeListener QrCodeListener) {
        this.qrCodeListener = QrCodeListener;
    }

    /**
     * 设置支付渠道, 为空时保持原值
     */
    public void setPayChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        payChannel = channel;
    }

    public void setUserInfo(String userInfo) {
        sdkManager.getSdkInitializeBean().setSdkUserInfo(userInfo);
    }

    /**
     * 启动服务,申请二维码
     */
    public void start() {
        // A plain start always sends a non-forced request and leaves lastRefreshTime unchanged.
        requestQrCode(false);
    }

    /**
     * 停止服务
     */
    public void stop() {
        stopAll();
    }

    private void requestQrCode(boolean isForceRefresh) {
        //初始化一些状态
        qrCodeStatus = METRO_CODE_INITIAL;
        stopAll();
        if (bluetoothManager == null) {
            bluetoothManager = new BleScanner(context);
        }
        //检查是否大于等于Kitkat
        if (state == DEVICE_CHECK_BELOW_KITKAT) {
            if (!HexUtils.isKitKatOrLater()) {
                notifyCheckDevice(DEVICE_CHECK_BELOW_KITKAT);
                return;
            }
            state = DEVICE_CHECK_BLE_NOT_SUPPORT;
        }
        //检查是否支持ble
        if (state == DEVICE_CHECK_BLE_NOT_SUPPORT) {
            if (!bluetoothManager.hasAdapter()) {
                notifyCheckDevice(DEVICE_CHECK_BLE_NOT_SUPPORT);
                return;
            }
            state = DEVICE_CHECK_BLE_LOW_NOT_SUPPORT;
        }
        //判断是否支持ble特定广播
        if (state == DEVICE_CHECK_BLE_LOW_NOT_SUPPORT && !BleScanner.isBleSupported(context)) {
            notifyCheckDevice(DEVICE_CHECK_BLE_LOW_NOT_SUPPORT);
            return;
        }
        //监听蓝牙开启
        state = DEVICE_CHECK_BLE_NOT_OPEN;
        // The listener is registered before the enabled check, so turning Bluetooth on later calls
        // start through BluetoothStateListener. A new listener object is registered each time a
        // request reaches this line.
        attachBluetoothListener();
        //判断蓝牙是否开启
        if (!bluetoothManager.isBluetoothEnabled()) {
            notifyCheckDevice(DEVICE_CHECK_BLE_NOT_OPEN);
            return;
        }
        state = DEVICE_CHECK_SUCCESS;
        notifyCheckDevice(DEVICE_CHECK_SUCCESS);
        // This line is reached only when every check passes. The reply arrives later through
        // ResponseCallback2, not as a return value.
        sendQrCodeRequest(isForceRefresh);
    }

    /**
     * 回调监听：设备检查结果
     */
    private void notifyCheckDevice(int checkInfo) {
        if (checkDeviceListener != null) {
            checkDeviceListener.onCheckDevice(checkInfo);
        }
    }

    /**
     * 监听蓝牙开启状态
     */
    private void attachBluetoothListener() {
        if (bluetoothManager == null) {
            bluetoothManager = new BleScanner(context);
        }
        bluetoothManager.registerStateReceiver(new BluetoothStateListener());
    }

    private void sendQrCodeRequest(boolean isForceRefresh) {
        qrCodeManager.pay(isForceRefresh, payChannel);
    }

    private void handleResponse(ApiResponse<MetroCodeBean> response) {
        // Responses arrive only through the repository callback, so a listener must be registered
        // before start, or the response is ignored.
        if (qrCodeListener == null) {
            return;
        }
        if (response == null) {
            qrCodeListener.onShowQrCodeError(METRO_CODE_NET_ERROR, "response = null");
            return;
        }

        // 服务端返回的非200的状态码
        if (!response.isSuccess()) {
            // On this non-200 path only the listener is told. A login error maps to
            // METRO_CODE_USER_INFO_ERROR and any other error to METRO_CODE_NET_ERROR; the scan and
            // the timer are left as they were.
            if (response.isLoginError()) {
                qrCodeListener.onShowQrCodeError(QDMetroService.METRO_CODE_USER_INFO_ERROR, response.getMessage());
            }
            else {
                qrCodeListener.onShowQrCodeError(QDMetroService.METRO_CODE_NET_ERROR, response.getMessage());
            }
            return;
        }

        // 云端返回结果:根据业务状态码判断异常情况
        MetroCodeBean data = response.getData();
        // A successful HTTP response with no data or a blank retCode is treated as a network
        // error.
        if (data == null || !TextUtils2.isNotBlank(data.getRetCode())) {
            qrCodeStatus = METRO_CODE_NET_ERROR;
            stopAll();
            qrCodeListener.onShowQrCodeError(qrCodeStatus, response.getMessage());
            return;
        }
        String err = data.getRetMsg();
        // Business codes map to status values. Any code not listed becomes METRO_CODE_NOT_SUPPORT,
        // and every non-success case stops the scan and the timer before telling the listener.
        switch (data.getRetCode()) {
            case "0000": // 成功
                qrCodeStatus = QDMetroService.METRO_CODE_SUCCESS;
                String qrcodeInfo = null;
                if (TextUtils2.isNotBlank(data.getQrCode())) {
                    currentQrCode = data.getQrCode();
                    // The hex text is decoded to bytes and then Base64-encoded with no line
                    // breaks. For example, "0A0B" becomes bytes 0x0A and 0x0B, which encode to
                    // "Cgs=". A blank code passes null to the listener.
                    byte[] qrcodeByte = HexUtils.hexToBytes(data.getQrCode());
                    qrcodeInfo = new String(Base64.encode(qrcodeByte, Base64.NO_WRAP));
                }
                // The type text is compared with the entry-code and exit-code labels. Any other
                // value is reported as METRO_CODE_STATUS_NOT_SUPPORT.
                if (TextUtils2.isEqualOrBothBlank(data.getType(), "进站码")) {
                    qrCodeListener.onShowQrCodeSuccess(qrcodeInfo, QDMetroService.METRO_CODE_STATUS_IN);
                }
                else if (TextUtils2.isEqualOrBothBlank(data.getType(), "出站码")) {
                    qrCodeListener.onShowQrCodeSuccess(qrcodeInfo, QDMetroService.METRO_CODE_STATUS_OUT);
                }
                else {
                    qrCodeListener.onShowQrCodeSuccess(qrcodeInfo, QDMetroService.METRO_CODE_STATUS_NOT_SUPPORT);
                }
                // Scanning and auto refresh start only on a success, and only after the listener
                // has been told.
                startListening();
                break;
            case "8005": // 黑名单
                qrCodeStatus = QDMetroService.METRO_CODE_BLACKLIST;
                stopAll();
                qrCodeListener.onShowQrCodeError(qrCodeStatus, err);
                break;
            case "8011": // 用户未签约
                qrCodeStatus = QDMetroService.METRO_CODE_NO_SIGN;
                stopAll();
                qrCodeListener.onShowQrCodeError(qrCodeStatus, err);
                break;
            case "9999": // 用户未绑支付渠道
                qrCodeStatus = QDMetroService.METRO_CODE_NO_PAYMENT;
                stopAll();
                qrCodeListener.onShowQrCodeError(qrCodeStatus, err);
                break;
            case "7005": // 支付渠道未设置默认支付方式
                qrCodeStatus = QDMetroService.METRO_CODE_NO_DEFAULT_PAYMENT;
                stopAll();
                qrCodeListener.onShowQrCodeError(qrCodeStatus, err);
                break;
            case "8110": // 用户信用异常，暂无法使用二维码
                qrCodeStatus = QDMetroService.METRO_CODE_CREDIT_QUESTION;
                stopAll();
                qrCodeListener.onShowQrCodeError(qrCodeStatus, err);
                break;
            default:
                qrCodeStatus = QDMetroService.METRO_CODE_NOT_SUPPORT;
                stopAll();
                qrCodeListener.onShowQrCodeError(qrCodeStatus, err);
        }
    }

    /**
     * 启动二维码定时刷新
     */
    private void startRefreshTimer() {
        // Keeps a single timer running. stopRefreshTimer sets the field back to null, so the next
        // success can create a new one.
        if (refreshTimer != null) {
            return;
        }
        (refreshTimer = new ScanTimeoutTask(this, AUTO_REFRESH_INTERVAL)).start(refreshInterval);
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * This is the Bluetooth half of stopAll. It calls the scanner's restartScanTimer.
     */
    private void stopBluetooth() {
        if (bluetoothManager != null) {
            bluetoothManager.restartScanTimer();
        }
    }

    /**
     * Called at the start of every request, on every error result after a 200 status, and when
     * Bluetooth goes off.
     */
    private void stopAll() {
        stopBluetooth();
        stopRefreshTimer();
    }

    private void startListening() {
        attachStateListener();
        startRefreshTimer();
    }

    private void attachStateListener() {
        if (bluetoothManager != null) {
            bluetoothManager.startScan(bluetoothStateListener);
        }
    }

    /**
     * Created once with the service and passed to every startScan call, so each scan reports to
     * the same BeaconCallback bound to this instance.
     */
    public BleScanner.ScanListener bluetoothStateListener = new BeaconCallback(this);

    /**
     * 获取二维码状态回调
     */
    private class ResponseCallback2 implements MetroCodeCallback {
        @Override
        public void onSuccess(ApiResponse<MetroCodeBean> response) {
            handleResponse(response);
        }

        @Override
        public void onFailure(NetException e) {
            // Builds a response that carries only the error message and sends it through
            // handleResponse, so a network failure reaches the listener the same way a server
            // error does.
            ApiResponse<MetroCodeBean> response = new ApiResponse<>();
            response.setMessage(e.getErrMsg());
            handleResponse(response);
        }
    }

    private class BluetoothStateListener implements StateListener {
        @Override
        public void onStateChanged(int state) {
            // The value of BLUETOOTH_TURN_OFF (3) equals DEVICE_CHECK_BLE_NOT_OPEN. After
            // Bluetooth goes off, the next request therefore skips straight to the
            // Bluetooth-enabled check, and turning Bluetooth on runs that request through start.
            if (state == BLUETOOTH_TURN_ON) {
                start();
            }
            else {
                stopAll();
                QDMetroService.this.state = BLUETOOTH_TURN_OFF;
                notifyCheckDevice(DEVICE_CHECK_BLE_NOT_OPEN);
            }
        }
    }
}
