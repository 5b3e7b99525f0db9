package com.zenvono.library.listener;

/**
 * @Description 监听BLE广播状态以及蓝牙设备开关状态改变的接口
 * OnBlueToothStateChange:蓝牙设备开关状态改变，
 * OnBlueToothAdvertiseStateChange: BLE广播状态改变
 */
public interface OnBlueToothListener {
    /**
     * 蓝牙设备开关状态改变
     *
     * @param flag 开关状态
     */
    void OnBlueToothStateChange(int flag);

    /**
     * BLE广播状态改变
     *
     * @param errorCode 广播状态码
     */
    void OnBlueToothAdvertiseStateChange(int errorCode);
}
