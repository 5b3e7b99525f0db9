package com.zenvono.library.listener;

/**
 * 设备检查结果回调
 */
public interface OnCheckDeviceListener {
    /**
     * 本机是否支持蓝牙开门功能的检查结果
     *
     * @param result 检查结果码
     */
    void OnCheckDevice(int result);
}
