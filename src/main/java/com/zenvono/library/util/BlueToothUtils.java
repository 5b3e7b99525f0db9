/*
 * Runs the checks that decide whether the device can do BLE advertising. It returns the constant
 * of the first check that fails, or DEVICE_SUPPORT when every check passes. The checks run in a
 * fixed order: OS version, adapter present, Bluetooth on, BLE feature, advertiser available.
 */
package com.zenvono.library.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * @Description 判断蓝牙设备及BLE广播模式是否可用的工具类
 */
public class BlueToothUtils {
    /*设备支持返回：表示设备支持广播模式，也支持蓝牙开门功能*/
    public static final int DEVICE_SUPPORT = 0;

    //-------------------初始化失败类-----------------------//

    /*手机系统不支持*/
    public static final int NOT_SUPPORT_BELOW_LOLLIPOP = 1;
    /*没有蓝牙设备*/
    public static final int NOT_SUPPORT_NO_BLUETOOTH = 2;
    /*蓝牙未打开*/
    public static final int NOT_SUPPORT_BLUETOOTH_NOT_OPEN = 3;
    /*该设备不支持BLE蓝牙，不支持蓝牙开门功能*/
    public static final int NOT_SUPPORT_NO_BLE = 4;
    /*该设备不支持BLE模式广播*/
    public static final int NOT_SUPPORT_NO_BLE_ADVERTISER = 5;

    /**
     * 判断设备是否可用
     *
     * @param context     上下文
     * @param openBluetooth 是否打开蓝牙
     * @return 两大类： 设备支持返回：表示设备支持广播模式，其他值：表示不支持广播模式，没有蓝牙设备，或者设备未打开蓝牙等
     */
    public static int deviceCheck(Context context, boolean openBluetooth) {
        //检查android版本，5.0之前不支持ble广播
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // This test comes first, before any Bluetooth service is touched.
            return NOT_SUPPORT_BELOW_LOLLIPOP;
        }

        //检测是否打开蓝牙
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            //表示手机没有蓝牙设备
            return NOT_SUPPORT_NO_BLUETOOTH;
        }
        // Any state other than STATE_ON fails here, including STATE_TURNING_ON.
        if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            if (openBluetooth) {
                // Only launches the system request to enable Bluetooth. The method still returns
                // NOT_SUPPORT_BLUETOOTH_NOT_OPEN, so callers must check again after the user
                // answers.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                context.startActivity(enableBtIntent);
            }
            //表示未打开蓝牙
            return NOT_SUPPORT_BLUETOOTH_NOT_OPEN;
        }
        //检测本机是否支持BLE蓝牙设备
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return NOT_SUPPORT_NO_BLE;
        }
        //检测本机是否支持BLE蓝牙广播功能
        if (bluetoothAdapter.getBluetoothLeAdvertiser() == null) {
            return NOT_SUPPORT_NO_BLE_ADVERTISER;
        }
        return DEVICE_SUPPORT;
    }
}
