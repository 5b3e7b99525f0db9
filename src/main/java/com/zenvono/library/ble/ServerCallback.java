/*
 * Receives GATT server events for BleQrAdvertiser and turns them into changes to its shared state.
 * Registering the service either schedules advertising or, when the service UUID is found more
 * than once, tears the server down and starts over. A disconnect clears the connected and
 * advertising flags. Reads are answered at once with the characteristic's current value, and each
 * write is posted as a CharacteristicWriteTask to the main looper, so packet parsing and the state
 * it touches run on the main thread in arrival order.
 */
package com.zenvono.library.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.HexUtils;

import java.util.UUID;

final class ServerCallback extends BluetoothGattServerCallback {
    final BleQrAdvertiser manager;
    ServerCallback(BleQrAdvertiser manager) {
        this.manager = manager;
    }

    /**
     * 服务加载回调
     */
    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        super.onServiceAdded(status, service);
        if (status == BluetoothGatt.GATT_SUCCESS){
            LogUtil.i("","广播服务添加成功 " + service.getUuid().toString() + " status:" + ((status == BluetoothGatt.GATT_SUCCESS) ? "success" : "fail") +
                    " service个数:" + manager.gattServer.getServices().size()
            );
            //验证是否出现诡异问题
            int sameServiceNum = 0;
            // Counts the services whose UUID equals the configured one; a count above one means
            // the service was added twice.
            for (BluetoothGattService service_i : manager.gattServer.getServices()) {
                if (service_i.getUuid().equals(UUID.fromString(manager.serviceUuid))){
                    sameServiceNum++;
                }
            }
            if (sameServiceNum > 1){
                LogUtil.e("","诡异的问题：存在" + sameServiceNum + "个相同的服务");
                //重头再来
                manager.gattServer.clearServices();
                manager.gattServer.close();
                manager.resetGattServer();
                manager.checkDeviceSupport();
            }else {
                manager.scheduleAdvertise();
            }
        }else {
            LogUtil.i("","");
            // A failed add is reported to the listener with code 7, and nothing is retried here.
            manager.bluetoothListener.OnBlueToothAdvertiseStateChange(7);
        }
    }

    /**蓝牙连接状态变化
     */
    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        super.onConnectionStateChange(device, status, newState);
        if (newState == BluetoothProfile.STATE_CONNECTED){
            LogUtil.i("","有设备成功连接本机 设备信息:" + device.getAddress()+","+ device.getName()+","+ device.getType());
        }else if (newState == BluetoothProfile.STATE_DISCONNECTED){
            LogUtil.i("","与设备的连接已断开 设备信息:" + device.getAddress()+","+ device.getName()+","+ device.getType());
            manager.gattConnected = false;
            // With advertising cleared, later fragments are ignored until a new auth reply resets
            // keyBufferOffset and sets the flag again.
            manager.advertising = false;
        }
    }

    /** 接收读取数据
     */
    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
        // The full current value is sent with the requested offset; it holds whatever the last
        // reply or error set on the characteristic.
        manager.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
    }
    /**
     * 接收写入数据
     */
    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
        LogUtil.e("","闸机发过来的数据: "+ HexUtils.bytesToHex(value));
        // The write is not parsed on the callback thread; the value array goes to the task as
        // received.
        Handler handler = new Handler(manager.activity.getMainLooper());
        handler.post(new CharacteristicWriteTask(this,value,device));


    }


}
