/*
 * Finishes a complete 60-byte key block on the main looper, using the result and command taken
 * from the validation reply built in CharacteristicWriteTask. When the result equals
 * ByteConstants.activeFlag, the whole reply is notified to the gate as an error and
 * finishErrorResponse is then called whether or not the notify succeeded. A result of 0 passes
 * command 106, 107 or 108 to handleCommand together with the key buffer and the reply; any other
 * command does nothing.
 */
package com.zenvono.library.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.ByteConstants;
import com.zenvono.library.util.HexUtils;

import java.util.UUID;

final class ErrorResponseTask implements Runnable{
    final CharacteristicWriteTask task;
    final byte result;
    final byte[] payload;
    final byte command;
    ErrorResponseTask(CharacteristicWriteTask task,
                      byte result,byte[] payload,byte command){
        this.task = task;
        this.result = result;
        this.payload = payload;
        this.command = command;
    }
    @Override
    public void run() {
        //验证失败，将错误信息发送给闸机
        if (result == ByteConstants.activeFlag){
            // Uses the same service and read characteristic as the auth reply, so the error goes
            // back to the device that sent the block.
            BluetoothGattService service = task.callback.manager.gattServer.getService(UUID.fromString(task.callback.manager.serviceUuid));
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(task.callback.manager.readCharacteristicUuid));
            characteristic.setValue(payload);
            LogUtil.i("","" + HexUtils.bytesToHex(payload));
            boolean send_success = task.callback.manager.gattServer.notifyCharacteristicChanged(task.device,characteristic,false);
            if (send_success){
                 LogUtil.i("","发送错误32成功");
            }else {
                LogUtil.e("","发送错误32失败");
            }
            BleQrAdvertiser.finishErrorResponse(task.callback.manager);
        }
        if (result == 0){
            //验证成功
            switch (command){
                case 106:
                    BleQrAdvertiser.handleCommand(task.callback.manager,task.device,task.callback.manager.keyBuffer,payload,(byte) 106);
                    break;
                case 107:
                    BleQrAdvertiser.handleCommand(task.callback.manager,task.device,task.callback.manager.keyBuffer,payload,(byte) 107);
                    break;
                case 108:
                    BleQrAdvertiser.handleCommand(task.callback.manager,task.device,task.callback.manager.keyBuffer,payload,(byte) 108);
                    break;
                default:
                    break;
            }
        }
    }
}
