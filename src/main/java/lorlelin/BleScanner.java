/*
 * Wraps the default BluetoothAdapter to run legacy LE scans and to listen for adapter state
 * changes. startScan sets the scanning flag and listener, then starts the hardware scan with
 * leScanCallback. restartScanTimer acts only while scanning and arms a ScanStopTimer, and release
 * undoes all of this. The public static accessors let ScanCallback and ScanStopTimer reach the
 * adapter, callback, listener and scanning flag that they share with this object.
 */
package lorlelin;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.zentevio.qdmetro.qrcode.receiver.BluetoothReceiver;

/**
 * BLE 扫描器：负责蓝牙状态监听、定时扫描以及底层 LeScan 回调处理。
 */
public class BleScanner {

    /**
     * Passed as both the total time and the tick interval of the ScanStopTimer, in milliseconds.
     */
    public static final int SCAN_PERIOD_MS = 2000;

    public interface ScanListener {
        void onScanResult(byte[] advertisementData);
    }

    public Context context;
    public BluetoothAdapter adapter;
    /**
     * True from startScan until release or setScanning clears it; it keeps a second startScan from
     * starting another hardware scan.
     */
    public boolean scanning = false;
    public CountDownTimer scanTimer;

    public ScanListener scanListener;
    public BluetoothReceiver stateReceiver;

    public BleScanner(Context context) {
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** Check if BLE is supported natively */
    public static boolean isBleSupported(Context ctx) {
        return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Retrieve whether device has a BluetoothAdapter */
    public boolean hasAdapter() {
        return adapter != null;
    }

    /** Check if Bluetooth is currently enabled */
    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /** Enable Bluetooth */
    public void enableBluetooth() {
        // Does nothing when there is no adapter or Bluetooth is already on; disableBluetooth
        // follows the same rule for off.
        if (adapter != null && !adapter.isEnabled()) adapter.enable();
    }

    /** Disable Bluetooth */
    public void disableBluetooth() {
        if (adapter != null && adapter.isEnabled()) adapter.disable();
    }

    /** Attach listener for state changes */
    public void registerStateReceiver(StateListener listener) {
        // Only one receiver is registered at a time, and a null listener is ignored, so repeated
        // calls never register duplicates.
        if (stateReceiver != null || listener == null) return;
        stateReceiver = new BluetoothReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
    }

    /** Unregister the state receiver (to avoid leaks) */
    public void unregisterStateReceiver() {
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    /**
     * 启动扫描。
     */
    public void startScan(ScanListener listener) {
        // Cancel any pending timer
        if (scanTimer != null) {
            // The timer is cancelled before the scanning check, so a call made during a scan drops
            // the pending countdown without arming a new one.
            scanTimer.cancel();
            scanTimer = null;
        }

        // Already scanning → ignore
        if (scanning) return;
        if (adapter == null) return;  // no Bluetooth adapter

        // Mark as scanning
        scanning = true;
        // The listener is stored before the hardware scan starts, so it is in place for the first
        // callback; startScan arms no timer itself, which is left to restartScanTimer.
        scanListener = listener;

        // Start hardware scan
        adapter.startLeScan(leScanCallback);
    }

    /**
     * 扫描回调，直接将原始广播数据透传给上层监听。
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new ScanCallback(this);

    /** Recreate the countdown that stops the running scan */
    public void restartScanTimer() {
        if (!scanning) return;
        // Any earlier countdown is cancelled first, so only one timer is pending at a time.
        if (scanTimer != null) scanTimer.cancel();

        // Recreate the countdown
        scanTimer = new ScanStopTimer(this, SCAN_PERIOD_MS, SCAN_PERIOD_MS).start();
    }

    /**
     * 释放蓝牙资源（停止扫描、取消定时器、注销广播接收器等）。
     */
    public void release() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (scanning) {
            scanning = false;
            // stopLeScan is given the same callback instance that startLeScan received.
            adapter.stopLeScan(leScanCallback);
            adapter = null;
        }

        // Call this last, because it clears the context that both receiver methods use.
        this.unregisterStateReceiver();
        context=null;
    }

    /** Static access for the collaborating classes ScanCallback and ScanStopTimer */
    public static BluetoothAdapter getAdapter(BleScanner scanner) {
        return scanner.adapter;
    }

    public static BluetoothAdapter.LeScanCallback getLeScanCallback(BleScanner scanner) {
        return scanner.leScanCallback;
    }

    public static ScanListener getScanListener(BleScanner scanner) {
        return scanner.scanListener;
    }

    public static boolean isScanning(BleScanner scanner) {
        return scanner.scanning;
    }

    public static void setScanning(BleScanner scanner, boolean scanning) {
        scanner.scanning = scanning;
    }

}
