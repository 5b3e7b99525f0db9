/*
 * Turns the system's Bluetooth state broadcasts into QDMetroService status codes and passes each
 * one to the single StateListener given at construction. Only the final ON, OFF and ERROR states
 * are forwarded, and broadcasts with any other action are ignored.
 */
package com.zentevio.qdmetro.qrcode.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentevio.qdmetro.qrcode.QDMetroService;

import lorlelin.StateListener;

/**
 * 监听蓝牙开关广播，转成 QDMetroService 的蓝牙状态码回调
 */
public class BluetoothReceiver extends BroadcastReceiver {

    private final StateListener listener;

    public BluetoothReceiver(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A broadcast without EXTRA_STATE falls back to ERROR and so reports
        // BLUETOOTH_TURN_ON_ERROR. Transitional states such as turning on or turning off fall to
        // default and are dropped, so the listener never sees them.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                listener.onStateChanged(QDMetroService.BLUETOOTH_TURN_ON);
                break;
            case BluetoothAdapter.STATE_OFF:
                listener.onStateChanged(QDMetroService.BLUETOOTH_TURN_OFF);
                break;
            case BluetoothAdapter.ERROR:
                listener.onStateChanged(QDMetroService.BLUETOOTH_TURN_ON_ERROR);
                break;
            default:
                break;
        }
    }
}
