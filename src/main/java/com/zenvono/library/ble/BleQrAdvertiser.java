/*
 * Runs the phone side of a Bluetooth LE gate exchange for a transit QR code: it checks the device,
 * loads the encrypted QR data stored on disk or asks for new data, shows the rendered code and
 * advertises a GATT service that a gate connects to. start registers a Bluetooth state receiver,
 * then checkDeviceSupport runs ordered checks and, if they pass, calls loadLocalQrCode, which
 * either calls startAdvertising or falls back to refreshQrCode, whose server answer comes back
 * through handleQrCodeInfo. startAdvertising builds the GATT server and service once, schedules
 * the advertise timer and restarts the periodic refresh timer. sendGateResponse pushes a response
 * to the gate, writes the gate data back into MetroQrCodeOperator and to disk, re-renders the code
 * and reports the result. The gattConnected flag, shared with the callback classes, stops both
 * timer tasks from acting while a gate is connected, and stop tears everything down.
 */
package com.zenvono.library.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import com.zenvono.library.R;
import com.zenvono.library.SHQRLib;
import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.exception.MetroQrCodeException;
import com.zenvono.library.exception.MetroQrCodeExcetpionType;
import com.zenvono.library.gateway.GatewayClient;
import com.zenvono.library.listener.OnBlueToothListener;
import com.zenvono.library.listener.OnCheckDeviceListener;
import com.zenvono.library.listener.OnInSideGetQrCodeListener;
import com.zenvono.library.listener.OnOutSideGetQrCodeListener;
import com.zenvono.library.listener.OnQrCodeListener;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.AesUtils;
import com.zenvono.library.util.ApiMethods;
import com.zenvono.library.util.ConfigPrefs;
import com.zenvono.library.util.FileUtils2;
import com.zenvono.library.util.HashUtil;
import com.zenvono.library.util.HexUtils;
import com.zenvono.library.util.NetworkUtils;
import com.zenvono.library.util.QrCodeUtils2;
import com.zenvono.library.util.ScreenUtils2;
import com.zenvono.library.util.StationDataUtils;
import com.zenvono.library.util.StationData;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the BLE, timer, file-path and listener state for one QR session; the callback, receiver
 * and runnable helpers get this instance and reach its package-private fields and methods.
 */
public final class BleQrAdvertiser {

	//region inner class
	private final class AdvertiseTask extends TimerTask
	{
		//region ctor
		private AdvertiseTask()
		{

		}
		//endregion

		@Override
		public final void run()
		{
			// While a gate is connected, the task leaves the current advertisement running and
			// returns without stopping or restarting it.
			if (gattConnected) {
				LogUtil.i(logTag, "设备已建立连接，不重启广播");
				return ;
			}

			// The LE advertiser APIs need API 21, and the adapter must be in STATE_ON; otherwise
			// the run does nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isBluetoothEnabled())
			{
				//region 广播设置
				if (advertiseSettings == null) {
					// Settings, advertise data and scan response are each built once and cached in
					// fields, so later runs reuse them. The settings are connectable so a gate can
					// open a GATT connection, and a timeout of 0 sets no time limit.
					AdvertiseSettings.Builder advertiseSettingsBuilder = new AdvertiseSettings.Builder();
					advertiseSettingsBuilder.setConnectable(true);
					advertiseSettingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
					advertiseSettingsBuilder.setTimeout(0);
					advertiseSettingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);

					advertiseSettings = advertiseSettingsBuilder.build();
				}

				if (advertiseData == null) {
					AdvertiseData.Builder advertiseDataBuilder = new AdvertiseData.Builder();
					// The advertisement carries only the bytes from
					// MetroQrCodeOperator.getBluetoothMacBytes as manufacturer data under id 0x4C.
					advertiseDataBuilder.addManufacturerData(0x4C, MetroQrCodeOperator.getBluetoothMacBytes());

					advertiseData = advertiseDataBuilder.build();
				}

				if (scanResponseData == null) {
					AdvertiseData.Builder scanResponseDataBuilder = new AdvertiseData.Builder();

					// The device name is added only when the adapter exists and its name is
					// non-null and shorter than 5 characters; otherwise the scan response is built
					// empty.
					if (((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter() != null &&
							((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getName() != null &&
							((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getName().length() < 5) {
						scanResponseDataBuilder.setIncludeDeviceName(true);
					}

					scanResponseData = scanResponseDataBuilder.build();
				}
				//endregion

				if (((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter() != null &&
						((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser() != null) {
					((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser().stopAdvertising(advertiseCallback);
				}

				// The stop above, using the same advertiseCallback, clears any running
				// advertisement first. The new start runs on the main looper 100 ms later through
				// BleStartAdvertisingRunnable.
				new Handler(activity.getMainLooper()).postDelayed(new BleStartAdvertisingRunnable(BleQrAdvertiser.this), 100);
			}
		}
	}

	/**
	 * Runs every refreshInterval seconds, as scheduled by startAdvertising, and rebuilds the QR
	 * code from the data already in MetroQrCodeOperator.
	 */
	private final class RefreshTask extends TimerTask
	{
		//region ctor
		private RefreshTask()
		{

		}
		//endregion

		@Override
		public final void run()
		{
			LogUtil.i(logTag, "[ 开始自动刷新  检测二维码 ]");
			if (gattConnected == false) {
				LogUtil.i(logTag, "开始自动检测二维码");
				// Skipped when Bluetooth is off or no data is loaded; loadLocalQrCode sets data to
				// null when the files are missing, so nothing is regenerated until the server
				// sends data.
				if (isBluetoothEnabled() && MetroQrCodeOperator.data != null && MetroQrCodeOperator.data.length > 0) {
					if (resetOnSchedule) {
						MetroQrCodeOperator.dumpInfo();
					}

					try {
						MetroQrCodeOperator.generate(null);
					} catch (MetroQrCodeException ex) {
						// A phone-time error only notifies the listener. Any other QR error shows
						// the default view and requests new data with type 1, the same path used
						// for missing or expired local data.
						if (ex.getType().getCode() == MetroQrCodeExcetpionType.QRCODE_PHONE_TIME_ERROR.getCode()) {
							qrCodeListener.phoneTimeValidateError();
						} else {
                            qrCodeListener.OnBlueToothQrCodeShowDefault();
							refreshQrCode(1);
						}
					} catch (Exception ex) {
						// Other failures are only logged, and the QR code shown stays unchanged.
						LogUtil.e(logTag, "[校验] 二维码数据其他有误:" + ex.getMessage());
					}
				}
			} else {
				LogUtil.i(logTag, "与闸机连接未断开 不进行刷新二维码");
			}
		}
	}
	//endregion

	//region private
	private final String logTag = "SHBle84";
	/**
	 * Set by start. When true, loadLocalQrCode throws after loading the files so a server fetch
	 * happens even if local data is valid; handleQrCodeInfo clears it when data arrives.
	 */
	private boolean refreshFromServer;
	/**
	 * 1 after an entry and 0 otherwise; passed to showQrCode. It comes from the status file or
	 * from the last gate exchange.
	 */
	int direction;
    boolean showQrLogo;// 二维码中间是否显示logo
	/**
	 * When true, dumpInfo is called after each init, generate and write-back of the QR data.
	 */
	boolean resetOnSchedule = false;
	boolean deviceReady;


	private final String metroUidKey = "metroUid";
	private final String merchantCodeKey= "merchantCode";
	/**
	 * Mapped to payChannel in the constructor; the channel text becomes part of most file names.
	 */
	private final int PAY_TYPE_METRO = 1;// 纯地铁
	private final int PAY_TYPE_WECHAT = 2;// 微信
	private final int PAY_TYPE_UNION = 3;// 银联

	private final int qrWidth = 450;
	private final int qrHeight = 450;
	private final int ROLE_ENTRY = 1;
	private final int ROLE_EXIT = 2;

	//region Ble服务的UUID
	final String serviceUuid = "000018F0-0000-1000-8000-00805F9B34FB";// Service的UUID
	/**
	 * sendGateResponse looks this characteristic up by UUID and sends each response to the gate as
	 * a notification.
	 */
	final String readCharacteristicUuid = "00002AF0-0000-1000-8000-00805F9B34FB";// Characteristic的UUID
	private final String writeCharacteristicUuid = "00002AF1-0000-1000-8000-00805F9B34FB";// Characteristic的UUID
	//endregion
	Activity activity;
	private String cityName;
	private String userMobile;
	private int payType;// 支付类型 1-纯地铁 2-微信 3-银联
	/**
	 * The station and gate numbers are read by sendGateResponse: maglevStationNo for maglev gate
	 * data and stationNo with gateNo for metro.
	 */
	String stationNo;// 站点编号
	String maglevStationNo;// 磁浮站点编号
	String gateNo;// 闸机编号
	private String metroUid;// 地铁支付的用户UID
	private String merchantCode;
	/**
	 * Prefixes every stored file name, so each user's files stay apart. The status file name
	 * leaves out payChannel, so all channels of one user share it.
	 */
	private String mobileHash;// 当前用户对应的手机号Hash
	private BluetoothGattCharacteristic readCharacteristic;
	private BluetoothGattCharacteristic writeCharacteristic;
	BluetoothGattServer gattServer;
	BluetoothGattService gattService;
	AdvertiseSettings advertiseSettings;
	AdvertiseData advertiseData;
	AdvertiseData scanResponseData;
	/**
	 * The peer that disconnectGate cancels; nothing is cancelled when it is null.
	 */
	BluetoothDevice connectedDevice;
	/**
	 * Read by start and both timer tasks; cleared by stop and disconnectGate.
	 */
	boolean gattConnected;// 是否设备闸机端连接中
	private String payChannel;// 支付渠道
	/**
	 * These full paths are built in the constructor for reading, while saveQrCodeFiles rebuilds
	 * the same names from cityName and file name. The two sets must stay in step or saved data is
	 * never found.
	 */
	private String qrFilePath;// 二维码path
	private String processKeyFilePath;
	private String statusFilePath;
	private String refreshIntervalFilePath;
	/**
	 * Each timer runs exactly one task. The cancel helpers stop and drop both the timer and the
	 * task, so a rescheduled timer never runs beside an old one.
	 */
	private Timer refreshTimer;
	private RefreshTask refreshTask;
	private Timer advertiseTimer;
	private AdvertiseTask advertiseTask;
	//endregion

	//region 防止重复请求接口刷新二维码
	private long lastRequestTime = new Date().getTime();//上次请求时间
	private boolean refreshing = false;
	//endregion

	OnBlueToothListener bluetoothListener;
    OnQrCodeListener qrCodeListener;
    private OnCheckDeviceListener checkDeviceListener;
	OnInSideGetQrCodeListener insideQrListener;
	private OnOutSideGetQrCodeListener outsideQrListener;
	Vibrator vibrator;

	//region 私有字段
	int keyBufferOffset = 0;
	byte[] keyBuffer = new byte[60];
	Handler mainHandler = new Handler();
	/**
	 * Removed from mainHandler in stop so it cannot run after teardown.
	 */
	Runnable delayedRunnable = new BleDisconnectRunnable(this);
	/**
	 * Created only on API 21 and above and left null below; stopAdvertising2 checks for null.
	 */
	AdvertiseCallback advertiseCallback;
	//endregion

	//region privae fields
	private BroadcastReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);
	/**
	 * Passed to openGattServer in startAdvertising and receives the gate's connection and GATT
	 * events.
	 */
	private BluetoothGattServerCallback gattServerCallback = new ServerCallback(this);
	//endregion

	//region ctor
	public BleQrAdvertiser(OnBlueToothListener bluetoothListener, OnCheckDeviceListener checkDeviceListener, OnInSideGetQrCodeListener inSideQrListener, OnOutSideGetQrCodeListener outSideQrListener, OnQrCodeListener qrListener)
	{
		this.bluetoothListener = bluetoothListener;
		this.checkDeviceListener = checkDeviceListener;
		insideQrListener = inSideQrListener;
		outsideQrListener = outSideQrListener;
		qrCodeListener = qrListener;
		// All user and display settings are copied from SHQRLib once, here; later changes in
		// SHQRLib do not reach an existing instance.
		activity = SHQRLib.getActivity();
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		showQrLogo = SHQRLib.isIsShowQrCodeIcon();
		cityName = SHQRLib.getCityName();
		userMobile = SHQRLib.getUserMobile();
		payType = SHQRLib.getPayType();
		metroUid = SHQRLib.getMetroUid();
		merchantCode = SHQRLib.getMerchantCode();
		mobileHash = HashUtil.hash(userMobile); //获取当前用户手机号的Hash

		// 渠道标识，区分支付渠道
        payChannel = "";
		// payType 1, 2 and 3 give "metropay", "wechatmetropay" and "unionmetropay". Any other
		// value only logs and leaves payChannel empty, so the file names then have no channel
		// part.
		switch (payType) {
			case PAY_TYPE_METRO:
				payChannel = "metropay";
				break;
			case PAY_TYPE_WECHAT:
				payChannel = "wechatmetropay";
				break;
			case PAY_TYPE_UNION:
				payChannel = "unionmetropay";
				break;
			default:
				LogUtil.e(logTag, "错误 未定义的支付渠道");
				break;
		}

		// For example, with payType 2 the QR file becomes <external
		// storage>/<cityName>/<mobileHash>wechatmetropaymetro_qr.metro.
		qrFilePath = FileUtils2.getExternalStoragePath() + File.separator + cityName +
				File.separator + mobileHash + payChannel + "metro_qr.metro";// 包含手机号Hash和渠道标识
		processKeyFilePath = FileUtils2.getExternalStoragePath() + File.separator + cityName +
				File.separator + mobileHash + payChannel + "metro_processkey.metro";// 包含手机号Hash和渠道标识
		statusFilePath = FileUtils2.getExternalStoragePath() + File.separator + cityName +
				File.separator + mobileHash + "status.metro";// 只包含手机号Hash
		refreshIntervalFilePath = FileUtils2.getExternalStoragePath() + File.separator + cityName +
				File.separator + mobileHash + payChannel + "metro_refreshInterval.metro";// 包含手机号Hash和渠道标识

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			advertiseCallback = new BleAdvertiseCallback(this);
		}

	}
	//endregion

	//region open API
	public final void start(boolean server) {
		// Every public entry point is a no-op when no activity was available at construction.
		if (activity == null) {
			return ;
		}

		LogUtil.i(logTag, "84sdk start");

		// 是否强制联网生码
		// server == 是：强制服务器生码
		// server == 否：根据本地的二维码数据文件进行生码
		refreshFromServer = server;

		//开屏时 设置屏幕亮度强制最大
		ScreenUtils2.setWindowBrightness(activity, true);

		IntentFilter bluetoothIntentFilter = new IntentFilter();
		bluetoothIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// The receiver is registered before the connected check, so stop has a registration to
		// undo even when start returns early.
		activity.registerReceiver(bluetoothStateReceiver, bluetoothIntentFilter);

		// 与闸机已经连接未断开
		if (gattConnected) {
			LogUtil.i(logTag, "闸机连接未断开");
			return ;
		}

		// 校验
		checkDeviceSupport();
	}

	public final void stop() {
		if (activity == null) {
			return ;
		}

		LogUtil.i(logTag, "84sdk stop");
		try {
			// 恢复息屏时 屏幕息屏后复原
			ScreenUtils2.setWindowBrightness(activity, false);

			// Both timers are cancelled before the GATT server is closed; the advertise timer is
			// cancelled inside stopAdvertising2.
			this.cancelRefreshTimer();
			this.stopAdvertising2();

            if (gattService != null){
                gattService = null;
            }

			// The server and service are dropped, but the cached characteristics are kept; the
			// next startAdvertising opens a new server and builds a new service around them.
			if (gattServer != null) {
				gattServer.clearServices();
				gattServer.close();
				gattServer = null;
			}

			if (mainHandler != null) {
			    if (delayedRunnable != null){
                    mainHandler.removeCallbacks(delayedRunnable);
                }

            }

			if (bluetoothStateReceiver != null) {
                activity.unregisterReceiver(bluetoothStateReceiver);
            }

		} catch (Exception ex) {
			// A failing step skips the remaining teardown steps in the try block, but the handler
			// is still dropped and the connection flag still cleared below.
			LogUtil.e(logTag, "" + ex.getMessage());
		}
		// After this, a second stop skips removing callbacks because mainHandler is null.
		mainHandler = null;

		gattConnected = false; // 闸机断开连接
	}

	public final void destroy() {
		if (activity == null) {
			return ;
		}

		LogUtil.i(logTag, "84sdk destroy");
		try {
			// Only stops vibration; the timers and the GATT server are released by stop.
			if (vibrator != null) {
                vibrator.cancel();
            }

		} catch (Exception ex) {
			LogUtil.e(logTag, "" + ex.getMessage());
		}

	}
	//endregion

	final boolean isBluetoothEnabled(){
		// States other than STATE_ON, such as turning on or off, count as disabled. A missing
		// adapter also returns false.
		if (((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter() == null) {
			return false;
		} else if (((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getState() == BluetoothAdapter.STATE_ON) {
			return true;
		} else {
			LogUtil.i(logTag, "蓝牙未打开");
			return false;
		}
	}

    /**
     * 处理二维码返回数据
     * @param metroQrCodeInfo 二维码数据
     */
    public final void handleQrCodeInfo(MetroQrCodeInfo metroQrCodeInfo){
		// Entry point for server data. Clearing refreshFromServer stops a later loadLocalQrCode
		// from forcing another fetch.
		if (metroQrCodeInfo != null) {
			refreshFromServer = false;
			try{
				LogUtil.i(logTag, "联网组装二维码");

				// 重新设置二维码信息
				MetroQrCodeOperator.generate(metroQrCodeInfo);

				LogUtil.i(logTag, "服务器端返回的数据格式校验OK");

				if (resetOnSchedule) {
					MetroQrCodeOperator.dumpInfo();
				}

				// 发广播
				startAdvertising();

				// 保存二维码 processKey 刷状态 刷新时间
				saveQrCodeFiles(MetroQrCodeOperator.getDataHex(), metroQrCodeInfo.getProcessKey(), null, ""+metroQrCodeInfo.getQrInterval());

			} catch (MetroQrCodeException ex) {
				if (ex.getType().getCode() == MetroQrCodeExcetpionType.QRCODE_PHONE_TIME_ERROR.getCode()) {
					qrCodeListener.phoneTimeValidateError();
				} else {
					LogUtil.e(logTag, "二维码数据有误:" + ex.getMessage());
				}
			} catch (Exception ex){
				LogUtil.e(logTag, "二维码组装其他错误:" + ex.getMessage());
			}

		} else {
            // No data means no ability to generate a code: the default view is shown and
            // advertising stops.
            qrCodeListener.OnBlueToothQrCodeShowDefault();
			LogUtil.i(logTag, "联网返回数据metroQrCodeInfo为null 无生码能力");
            stopAdvertising2();
		}
	}

	//region 二维码相关文件存储 保存二维码 processKey 刷状态 刷新时间
	final boolean saveQrCodeFiles(String qrDataHex, String processKey, String status, String refreshInterval) {
		// Writes each non-empty argument to its own file; null or empty arguments are skipped. The
		// first failed write throws, so later files are not written and false is returned. It
		// returns true when every attempted write succeeds, including when all arguments are
		// empty.
		boolean result = false;

		try {

			if (!TextUtils.isEmpty(qrDataHex)) {
				// The QR data, process key and interval are AES-encrypted with userMobile; the
				// status is stored as plain text.
				result = FileUtils2.writeStringToFile(AesUtils.encrypt(userMobile, qrDataHex), cityName, mobileHash + payChannel + "metro_qr.metro");
				if (!result) {
					throw new Exception("保存文件 FILE_NAME_METRO_QRCODE_84  失败");
                }
			}

			if (!TextUtils.isEmpty(processKey)) {
				result = FileUtils2.writeStringToFile(AesUtils.encrypt(userMobile, processKey), cityName, mobileHash + payChannel + "metro_processkey.metro");
				if (!result) {
					throw new Exception("保存文件 FILE_NAME_METRO_PROCESSKEY_84  失败");
                }
			}

			if (!TextUtils.isEmpty(status)) {
				// loadLocalQrCode reads this file without decrypting, so it must stay unencrypted.
				result = FileUtils2.writeStringToFile(status, cityName, mobileHash + "status.metro");
				if (!result) {
					throw new Exception("保存文件 FILE_NAME_METRO_STATUS_84  失败");
                }
			}

			if (!TextUtils.isEmpty(refreshInterval)) {
				result = FileUtils2.writeStringToFile(AesUtils.encrypt(userMobile, refreshInterval), cityName, mobileHash + payChannel + "metro_refreshInterval.metro");
				if (!result) {
					throw new Exception("保存文件 FILE_NAME_METRO_INTERVAL_84  失败");
                }
			}

			// 总结
			result = true;

		} catch (Exception ex) {
			result = false;// 失败
			LogUtil.e(logTag, "保存二维码 失败:" + ex.getMessage());
		}

		return result;
	}
	//endregion

	//region startAdvertising 发广播
	private void startAdvertising() {
		// The code is rendered first. A null image only triggers createQrCodeError, with no GATT
		// setup, advertising or refresh timer.
		byte[] qrCodeData = QrCodeUtils2.createQrCode(MetroQrCodeOperator.getDataHex(), showQrLogo ? BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qrcode_logo) : null);
		if (qrCodeData != null) {
			qrCodeListener.showQrCode(qrCodeData, direction);// 提供给调用方使用

			//region 发广播
			LogUtil.i(logTag, "开始发广播");
			try{
				// The server, both characteristics and the service are each created only while
				// their field is null, so repeated calls reuse them.
				if (gattServer == null) {
					gattServer = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).openGattServer(activity, gattServerCallback);
				}

				if (readCharacteristic == null) {
					// The read characteristic allows read and notify, and sendGateResponse uses
					// notify to send responses. The write characteristic takes writes without a
					// response.
					readCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(readCharacteristicUuid), BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
					readCharacteristic.setValue("");
				}

				if (writeCharacteristic == null) {
					writeCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(writeCharacteristicUuid), BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
					writeCharacteristic.setValue("");
				}

				if (gattService == null) {
					gattService = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
					// A failed addCharacteristic throws into the catch below, which reports
					// advertise state 7.
					if (gattService.addCharacteristic(readCharacteristic) == false) {
						LogUtil.e(logTag, "添加CharacteristicRead失败");
						throw new Exception("添加CharacteristicRead失败");
					}

					if (gattService.addCharacteristic(writeCharacteristic) == false) {
						LogUtil.e(logTag, "添加CharacteristicWrite失败");
						throw new Exception("添加CharacteristicWrite失败");
					}
				}

				if (gattServer != null) {
					// Here scheduleAdvertise is called only when the service is already registered
					// on the server; a newly added service does not schedule advertising in this
					// method.
					if (gattServer.getService(UUID.fromString(serviceUuid)) == null) {
						LogUtil.i(logTag, "不存在ble服务，创建");

						if (gattServer.addService(gattService) == false) {
							LogUtil.e(logTag, "mBluetoothGattServer添加服务失败");
							throw new Exception("mBluetoothGattServer添加服务失败");
						}
					} else {
						LogUtil.i(logTag, "已存在ble服务，不创建");
						scheduleAdvertise();
					}
				} else {
					LogUtil.i(logTag, "BluetoothGattServer对象获取不到 为null");
					// A null server is reported with code 5, the same code checkDeviceSupport uses
					// for a missing LE advertiser.
					qrCodeListener.OnBlueToothQrCodeShowDefault();
					//不支持
					checkDeviceListener.OnCheckDevice(5);
				}

			} catch (Exception ex) {
				LogUtil.e(logTag, "startBleAdvertiser错误:" + ex.getMessage());
                bluetoothListener.OnBlueToothAdvertiseStateChange(7);
			}
			//endregion

			//region 自动检测二维码(需要在发完广播后 对局部变量进行赋值)
			LogUtil.i(logTag, "每隔" + MetroQrCodeOperator.refreshInterval + "s 定时检测二维码数据");

			// The refresh timer restarts on every call. With refreshInterval 30, the first check
			// runs after 30000 ms and then every 30000 ms. Timer.schedule rejects a delay or
			// period below 1 ms, so the interval must be positive.
			cancelRefreshTimer();
			refreshTimer = new Timer();
			refreshTask = new RefreshTask();
			refreshTimer.schedule(refreshTask, MetroQrCodeOperator.refreshInterval * 1000, MetroQrCodeOperator.refreshInterval * 1000);
			//endregion

		} else {
			qrCodeListener.createQrCodeError();
		}

	}
	//endregion

	//region 从本地读取二维码信息 - loadLocalQrCode
	private void loadLocalQrCode() {
		// All three files must exist; the status file is optional. If any one is missing, the
		// method goes to the server path.
		byte[] qrBuffer = FileUtils2.readFileToBytes(qrFilePath);
		byte[] processKeyBuffer = FileUtils2.readFileToBytes(processKeyFilePath);
		byte[] refreshIntervalBuffer = FileUtils2.readFileToBytes(refreshIntervalFilePath);

		if (qrBuffer != null && processKeyBuffer != null && refreshIntervalBuffer != null) {
			LogUtil.i(logTag, "本地存在二维码数据文件");

			try {
				// Decryption, parsing and init share one try block. Any non-QR exception, such as
				// a bad key or text that is not a number, leads to a type-1 refresh.
				String qrCodeDataFileContent = AesUtils.decrypt(userMobile, HexUtils.bytesToString(qrBuffer));
				String processKeyFileContent = AesUtils.decrypt(userMobile, HexUtils.bytesToString(processKeyBuffer));
				String refreshIntervalFileContent = AesUtils.decrypt(userMobile, HexUtils.bytesToString(refreshIntervalBuffer));

				//读取状态
				byte[] statusBuffer = FileUtils2.readFileToBytes(statusFilePath);
				String statusFileContent = "";
				if (statusBuffer != null) {
					statusFileContent = HexUtils.bytesToString(statusBuffer);
				}

				// An empty or missing status and "out" both give 0, and "in" gives 1; any other
				// text leaves direction unchanged.
				if (statusFileContent.equals("")) {
					direction = 0;
				} else if (statusFileContent.equals("in")) {
					direction = 1;
				} else if (statusFileContent.equals("out")) {
					direction = 0;
				}

				// 赋值
				MetroQrCodeOperator.init(qrCodeDataFileContent, processKeyFileContent, Integer.parseInt(refreshIntervalFileContent));

				if (resetOnSchedule) {
					MetroQrCodeOperator.dumpInfo();
				}

				//region 二维码过期时间定时监测 只在二维码数据存在的情况下才会定时检测二维码有效性

				//region 是否需要强制联网生码请求
				LogUtil.i(logTag, "是否需要强制联网生码请求 isRefreshFromServer:" + refreshFromServer);
				// The data is initialised first, but the throw skips advertising and lands in the
				// QR-error branch, which calls refreshQrCode(1).
				if (refreshFromServer) {
					//直接走联网逻辑
					throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "二维码需要强制联网刷新");
				}
				//endregion

				// 发广播
				startAdvertising();
				//endregion

			} catch (MetroQrCodeException ex) {
				// 二维码错误有可能是数据错误或者过期刷新
				if (ex.getType().getCode() == MetroQrCodeExcetpionType.QRCODE_PHONE_TIME_ERROR.getCode()) {
					qrCodeListener.phoneTimeValidateError();
				} else {
					LogUtil.e(logTag, "二维码数据错误 或 已过期:" + ex.getMessage());
					refreshQrCode(1);
				}
			} catch (Exception ex) {
				LogUtil.e(logTag, "解密二维码数据失败 一般由于用户篡改了数据:" + ex.getMessage());
				refreshQrCode(1);
			}

		} else {
			LogUtil.i(logTag, "本地不存在二维码数据文件");

			// 置空 data
			MetroQrCodeOperator.data = null;

			refreshQrCode(1);
		}

	}
	//endregion

	//region 以HTTP请求的形式，走二维码刷新流程
	private void refreshQrCode(int type) {
		// Debounce: a new request goes out only when refreshing is false, and refreshing is
		// cleared only once more than 2000 ms have passed since lastRequestTime. For example, if a
		// request is sent and then refreshQrCode is called 1500 ms after the last reset, the call
		// is ignored; a call 2500 ms after it clears the flag, records the time and sends.
		long currentTime = new Date().getTime();
		if ((currentTime - lastRequestTime) > 2000) {
			//无论如何，解除上层的判断
			refreshing = false;
			lastRequestTime = new Date().getTime();
		}

		if(!refreshing){
			refreshing = true;

			qrCodeListener.OnBlueToothQrCodeShowDefault();

			// An outside listener gets the type: 1 for missing, invalid or expired data and 2
			// after a maglev entry. The built-in path ignores the type and posts metroUid and
			// merchantCode, and QrCodeHandler receives the answer.
			if (outsideQrListener != null) {
				outsideQrListener.getQrCode(type);
			} else {
                insideQrListener.onGetQrCodeLoaingShow();
				HashMap<String, String> httpParams = new HashMap<>();

				httpParams.put(metroUidKey, metroUid);
				httpParams.put(merchantCodeKey, merchantCode);

				GatewayClient.getInstance().sendPost(activity, ApiMethods.interconnectGetQrCodeMethod, httpParams, new QrCodeHandler(BleQrAdvertiser.this));
			}
		}
	}
	//endregion

	//region checkDeviceSupport
	final void checkDeviceSupport(){
		// Checks run in order, and the first failure reports its code and returns: 1 below API 21,
		// 2 no adapter, 3 Bluetooth off, 4 no BLE feature, 5 no LE advertiser, 6 NFC on. The
		// adapter must be checked before its state, and only code 0 continues.
		qrCodeListener.OnBlueToothQrCodeShowDefault();
		int result = 0;

		//region Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// android版本
			LogUtil.i(logTag, "NOT_SUPPORT_BELOW_LOLLIPOP");
			result = 1;
			//不支持
			checkDeviceListener.OnCheckDevice(result);
			return;
		}
		//endregion

		//region BluetoothAdapter
		BluetoothAdapter bluetoothAdapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (bluetoothAdapter == null) {
			LogUtil.i(logTag, "NOT_SUPPORT_NO_BLUETOOTH");
			result = 2;
			//不支持
			checkDeviceListener.OnCheckDevice(result);
			return;
		}
		//endregion

		//region 蓝牙是否已开启
		if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
			LogUtil.i(logTag, "NOT_SUPPORT_BLUETOOTH_NOT_OPEN");
			result = 3;
			//不支持
			checkDeviceListener.OnCheckDevice(result);
			return;
		}
		//endregion

		//region BLE_LE
		if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) == false) {
			LogUtil.i(logTag, "NOT_SUPPORT_NO_BLE");
			result = 4;
			//不支持
			checkDeviceListener.OnCheckDevice(result);
			return;
		}
		//endregion

		//region BluetoothAdvertiser
		if (bluetoothAdapter.getBluetoothLeAdvertiser() == null) {
			LogUtil.i(logTag, "NOT_SUPPORT_NO_BLE_ADVERTISER");
			result = 5;
			//不支持
			checkDeviceListener.OnCheckDevice(result);
			return;
		}
		//endregion

		//region NfcEnabled
		NfcAdapter nfcAdapter = ((NfcManager) activity.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
		// 若NFC存在且处于开启状态，则返回NOT_SUPPORT_NFC_IS_ON
		if (nfcAdapter != null && nfcAdapter.isEnabled()) {
			LogUtil.i(logTag, "NOT_SUPPORT_NFC_IS_ON");
			result = 6;
			//不支持
			checkDeviceListener.OnCheckDevice(result);
			return;
		}
		//endregion

		result = 0;

		//region 已通过
		LogUtil.i(logTag, "DEVICE_SUPPORT");
		checkDeviceListener.OnCheckDevice(result);

		//region 判断是否需要同步云车站
		if (new Date().getTime() - ConfigPrefs.getLong(activity, "getStationDate") >= 1000 * 60 * 60) {
			StationDataUtils.startStationDataSync(activity);
		}
		//endregion

		loadLocalQrCode();

		//endregion

	}
	//endregion

	private void cancelAdvertiseTimers()
	{
		if (this.advertiseTimer != null)
		{
			this.advertiseTimer.cancel();
			this.advertiseTimer = null;
		}

		if (this.advertiseTask != null)
		{
			this.advertiseTask.cancel();
			this.advertiseTask = null;
		}
	}

	final void cancelRefreshTimer()
	{
		if (this.refreshTimer != null)
		{
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}

		if (this.refreshTask != null)
		{
			this.refreshTask.cancel();
			this.refreshTask = null;
		}
	}

	/**
	 * On API 26 and above the advertise task runs once at once; below that it repeats every 10 s,
	 * restarting the advertisement each time unless a gate is connected. Nothing is scheduled
	 * while Bluetooth is off.
	 */
	final void scheduleAdvertise() {
		if (isBluetoothEnabled()) {
			cancelAdvertiseTimers();
			advertiseTimer = new Timer();
			advertiseTask = new AdvertiseTask();
			if (Build.VERSION.SDK_INT >= 26) {
				advertiseTimer.schedule(advertiseTask, 0);
			} else {
				advertiseTimer.schedule(advertiseTask, 0, 10000);// 每隔十秒重新启动广播
			}
		}
	}

	boolean advertising;
    /**
     * The flag and timers are always reset on API 21 and above. The system stop call is made only
     * when Bluetooth is on and a callback and an advertiser exist.
     */
    final void stopAdvertising2() {
        LogUtil.i(logTag, "停止定时器，停止广播");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            advertising = false;
            cancelAdvertiseTimers();
            if (isBluetoothEnabled()
                    && advertiseCallback != null
                    && ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter() != null
                    && ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser() != null){

                ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser().stopAdvertising(advertiseCallback);
            }
        }
    }

	// 主动断开与闸机的连接
	final void disconnectGate() {
		// The flags are cleared before the cancel call, so the timer tasks may act again;
		// advertising is not restarted here.
		advertising = false;
		gattConnected = false;
		if (gattServer != null && connectedDevice != null) {
			LogUtil.i(logTag, "开始主动断开与闸机连接");
			gattServer.cancelConnection(connectedDevice);
		}
	}

	final void disconnectDevice() {
		disconnectGate();
	}

	/**
	 * The next startAdvertising builds a new service from the cached characteristics.
	 */
	final void clearGattService() {
		gattService = null;
	}

	final void releaseGattServer() {
		gattServer = null;
	}

	// 服务异常时丢弃旧的GattServer，由checkDeviceSupport重新创建
	final void resetGattServer() {
		gattServer = null;
		gattService = null;
	}

	// 错误应答码发送后断开与闸机的连接
	static void finishErrorResponse(BleQrAdvertiser advertiser) {
		advertiser.disconnectGate();
	}

	// 回复闸机认证失败时断开连接
	static void resetConnection(BleQrAdvertiser advertiser) {
		advertiser.disconnectGate();
	}

	/**
	 * Static entry for callers holding only the instance; it forwards unchanged to
	 * sendGateResponse.
	 */
	static void handleCommand(BleQrAdvertiser advertiser, BluetoothDevice device, byte[] gateData, byte[] response, byte command) {
		advertiser.sendGateResponse(device, gateData, response, command);
	}

	// 向闸机发送应答码，成功后回写二维码数据并通知调用方开闸结果
	final void sendGateResponse(BluetoothDevice device, byte[] gateData, byte[] response, byte command) {
		LogUtil.i(logTag, "发送正确32应答码数据:" + HexUtils.bytesToHex(response));
		// Nothing is sent when the server or service is missing. A null device or a failed notify
		// skips all write-back, saving and reporting.
		if (gattServer != null && gattServer.getService(UUID.fromString(serviceUuid)) != null) {
			BluetoothGattCharacteristic characteristic = gattServer.getService(UUID.fromString(serviceUuid)).getCharacteristic(UUID.fromString(readCharacteristicUuid));
			characteristic.setValue(response);
			if (device != null) {
				if (gattServer.notifyCharacteristicChanged(device, characteristic, false)) {
					LogUtil.i(logTag, "发送正确32成功 ");
					// A command value of 108 marks the exchange as BOM. BOM exchanges never
					// trigger the maglev refresh below.
					boolean isBom = command == 108;
					String cardType = MetroQrCodeOperator.getCardType();
					String currentStationNo;
					int rideType;// 1-地铁 2-磁浮
					int inOut;// 1-进站 2-出站
					String currentGateNo;
					// The gate data decides between maglev and metro, which sets the station
					// number, gate number and ride type. For maglev the gate number is empty.
					if (MetroQrCodeOperator.isMaglev(gateData)) {
						currentStationNo = maglevStationNo;
						inOut = MetroQrCodeOperator.isMaglevEntry(gateData) ? 1 : 2;
						rideType = 2;
						currentGateNo = "";
					} else {
						currentStationNo = stationNo;
						currentGateNo = gateNo;
						inOut = MetroQrCodeOperator.isMetroEntry(gateData) ? 1 : 2;
						rideType = 1;
					}

					//region 站点名匹配
					String stationName = null;
					try {
						String stationJson = StationDataUtils.loadStationData(activity);
						// Synced station data is used when present, and the bundled list
						// otherwise. A station matches on its trimmed stationNo, and a JSON error
						// or no match gives the default name.
						JSONArray stationList = (stationJson == null ? new JSONObject(StationData.stationListJson)
								: new JSONObject(stationJson)).getJSONArray("stationList");
						for (int i = 0; i < stationList.length(); i++) {
							if (stationList.getJSONObject(i).getString("stationNo").trim().equals(currentStationNo)) {
								stationName = stationList.getJSONObject(i).getString("stationName").trim();
								break;
							}
						}
					} catch (JSONException ex) {
						ex.printStackTrace();
						LogUtil.e(logTag, "站点匹配解析失败  ");
					}
					if (stationName == null) {
						stationName = "未知站点";
					}
					//endregion

					if (!isBom && MetroQrCodeOperator.isMaglev(gateData) && inOut == 1) {
						LogUtil.i(logTag, "磁浮进站，触发检测票价");
						if (NetworkUtils.isNetworkAvailable(activity)) {
							LogUtil.i(logTag, "有网络，校验是否有磁浮生码能力");
							refreshQrCode(2);
						} else {
							LogUtil.i(logTag, "无网络，不校验是否有磁浮生码能力");
						}
					}

					LogUtil.i(logTag, "回写数据到内存 ");
					// The gate data is applied in memory before saving. Saving the status "in" or
					// "out" lets loadLocalQrCode restore direction after a restart.
					MetroQrCodeOperator.applyWriteBack(gateData);
					if (resetOnSchedule) {
						MetroQrCodeOperator.dumpInfo();
					}

					LogUtil.i(logTag, "回写数据到本地文件 ");
					saveQrCodeFiles(MetroQrCodeOperator.getDataHex(), null, inOut == 1 ? "in" : "out", null);

					LogUtil.i(logTag, "开始重新渲染二维码 ");
					byte[] qrCodeData = QrCodeUtils2.createQrCode(MetroQrCodeOperator.getDataHex(), showQrLogo ? BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qrcode_logo) : null);
					if (qrCodeData != null) {
						direction = inOut == 1 ? 1 : 0;
						qrCodeListener.showQrCode(qrCodeData, direction);
					} else {
						qrCodeListener.createQrCodeError();
					}
					qrCodeListener.OnBlueToothQrCodeVisible();

					LogUtil.i(logTag, new StringBuilder("站点名:").append(stationName).append(",卡类型:").append(cardType)
							.append(",坐车类型:").append(rideType == 1 ? "地铁" : "磁浮")
							.append(",站点编号：").append(currentStationNo)
							.append(",闸机编号：").append(currentGateNo).append(",进出站：")
							.append(inOut == 1 ? "进站" : "出站").append(",是否BOM:")
							.append(isBom ? "是" : "不是").toString());
					LogUtil.i(logTag, "回写后的二维码数据:" + MetroQrCodeOperator.getDataHex());

					if (vibrator.hasVibrator()) {
						// In the Android pattern, values alternate between off and on starting
						// with off: wait 100 ms, vibrate 400 ms, twice. A repeat index of -1 plays
						// the pattern once.
						vibrator.vibrate(new long[]{100L, 400L, 100L, 400L}, -1);
					}

					// The success report carries the time from a calendar in Locale.CHINA. It is
					// made only after the notification succeeds.
					qrCodeListener.OpenDoorSuccess(stationName, cardType, rideType, currentStationNo, currentGateNo, inOut, isBom, Calendar.getInstance(Locale.CHINA).getTime());
					return;
				}
				LogUtil.e(logTag, "发送正确32失败");
			}
		}
	}

}
