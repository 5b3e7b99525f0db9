/*
 * Handles one write from the gate to the GATT server, run on the main looper, and drives a
 * two-phase exchange through the shared BleQrAdvertiser state. A 7- or 8-byte, length-checked
 * packet with command byte 51 marks the device as connected, hides and then reshows the QR code,
 * and answers with an auth reply. A successful notify of that reply sets advertising and clears
 * the key buffer offset. After that, writes of any other length are fragments appended to
 * keyBuffer until exactly 60 bytes arrive, and the full block yields a validation reply, station
 * and gate numbers, and an ErrorResponseTask on the main looper.
 */
package com.zenvono.library.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.HexUtils;

import java.util.Arrays;
import java.util.UUID;

final class CharacteristicWriteTask implements Runnable{
    final ServerCallback callback;
    final byte[] data;
    final BluetoothDevice device;
    CharacteristicWriteTask(ServerCallback callback, byte[] data,BluetoothDevice device){
        this.callback = callback;
        this.data = data;
        this.device = device;
    }

    @Override
    public void run() {
        byte[] dataCx;
        // Only 7- or 8-byte writes take this branch, so while a key block is being collected a
        // fragment of either length is never appended to keyBuffer.
        if (data.length == 7 || data.length == 8){
            String hexLength = HexUtils.bytesToHex(new byte[]{data[0], data[1]});
            // The first two bytes are a big-endian length that leaves out the header and tail; for
            // example bytes 00 06 give hex "0006", and 6 + 2 = 8 matches an 8-byte packet.
            int acturalLength = Integer.parseInt(hexLength,16) + 2;//加上包头包尾
            if (acturalLength != data.length){
                //长度不对，过滤
                return;
            }else {
                // A packet with a valid length and any command byte other than 51 is dropped
                // without a reply.
                if (data[2] == 51){
                    callback.manager.deviceReady = false;
                    // Only an 8-byte packet carries the ready flag in byte 7, so a 7-byte packet
                    // always leaves deviceReady false.
                    if (data.length == 8){
                        if (data[7] == 0x01){
                            callback.manager.deviceReady = true;
                            //此时前端APP可以取消设备等待动画
                        } else{
                            callback.manager.deviceReady = false;
                            //此时前端APP可以提示设备等待动画
                        }
                    }
                    //保存连接的设备
                    callback.manager.connectedDevice = device;
                    callback.manager.gattConnected = true;
                    if (callback.manager.mainHandler !=null && callback.manager.delayedRunnable != null){
                        callback.manager.mainHandler.postDelayed(callback.manager.delayedRunnable,3000);
                    }
                    callback.manager.qrCodeListener.OnBlueToothQrCodeInVisible();
                    Handler handler = new Handler(callback.manager.activity.getMainLooper());
                    // The QR code is hidden at once and shown again 1.5 seconds later, both on the
                    // main looper.
                    handler.postDelayed(new QrVisibleTask(this),1500);//延时1.5秒显示二维码
                    //回复闸机连接请求
                    try {
                        BluetoothGattService service = callback.manager.gattServer.getService(UUID.fromString(callback.manager.serviceUuid));
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(callback.manager.readCharacteristicUuid));
                        // The reply is built from the ready flag and the request bytes, then sent
                        // as a notification on the read characteristic.
                        dataCx = MetroQrCodeOperator.buildBluetoothAuthReply(callback.manager.deviceReady, data);
                        characteristic.setValue(dataCx);

                        LogUtil.i("","蓝牙双向认证成功");
                        boolean send_success = callback.manager.gattServer.notifyCharacteristicChanged(device, characteristic, false);
                        if (send_success){
                            // Restarting the key block at offset 0 and setting advertising opens
                            // the fragment branch below; if the notify fails, neither value
                            // changes.
                            callback.manager.keyBufferOffset = 0;
                            callback.manager.advertising = true;
                            LogUtil.i("","发送账户认证码给闸机成功 " + HexUtils.bytesToHex(dataCx));
                        }else {
                            LogUtil.e("","");
                        }
                    }catch (Exception e){
                        LogUtil.e("","" + e.getMessage());
                        // A missing service or characteristic, or a failed build, ends here and
                        // resets the connection.
                        BleQrAdvertiser.resetConnection(callback.manager);
                    }
                }

            }
        }else {//31的多包情况
            // Fragments that arrive before a successful auth reply, or after a block has finished,
            // are ignored.
            if (callback.manager.advertising){
                // Rejects a fragment that would overrun keyBuffer and restarts the block at offset
                // 0.
                if (callback.manager.keyBufferOffset < 0
                        || data.length > callback.manager.keyBuffer.length - callback.manager.keyBufferOffset){
                    LogUtil.e("","31数据包长度异常  长度:" + (callback.manager.keyBufferOffset + data.length));
                    callback.manager.keyBufferOffset = 0;
                    return;
                }
                System.arraycopy(data, 0,callback.manager.keyBuffer,callback.manager.keyBufferOffset,data.length);
                callback.manager.keyBufferOffset += data.length;
                // For example, fragments of 20, 20 and 20 bytes give offsets 20 and 40, which
                // wait, and then 60, which completes the block.
                if (callback.manager.keyBufferOffset < 60){
                    return;
                }else if (callback.manager.keyBufferOffset > 60){
                    LogUtil.e("","31数据包长度异常超过60字节  长度:" + callback.manager.keyBuffer.length);
                    return;
                }else {
                    LogUtil.i("","31数据包已完整:"+ HexUtils.bytesToHex(callback.manager.keyBuffer) +""+ callback.manager.keyBuffer.length);
                    //验证闸机身份
                    dataCx = MetroQrCodeOperator.buildValidationReply(callback.manager.keyBuffer);
                    // Byte 3 of the reply is the result and byte 4 is the command; both go on to
                    // ErrorResponseTask.
                    byte result = dataCx[3];
                    byte command = dataCx[4];
                    //填充站点
                    if (command == 108){
                        //卡发变化，不必填充站点
                        if (!MetroQrCodeOperator.isCardChanged(callback.manager.keyBuffer)){
                            // The flag decides which offsets hold the station and gate numbers;
                            // when the card changed, both keep their previous values.
                            if (MetroQrCodeOperator.isSecondFlagSet(callback.manager.keyBuffer)){
                                callback.manager.maglevStationNo = HexUtils.bytesToHex(Arrays.copyOfRange(callback.manager.keyBuffer,17,19));
                                callback.manager.gateNo = HexUtils.bytesToHex(Arrays.copyOfRange(callback.manager.keyBuffer,19,21));
                            }else {
                                callback.manager.maglevStationNo = HexUtils.bytesToHex(Arrays.copyOfRange(callback.manager.keyBuffer,25,27));
                                callback.manager.gateNo = HexUtils.bytesToHex(Arrays.copyOfRange(callback.manager.keyBuffer,27,29));
                            }
                        }


                    }else {
                        callback.manager.maglevStationNo = HexUtils.bytesToHex(Arrays.copyOfRange(callback.manager.keyBuffer,4,6));
                        callback.manager.gateNo = HexUtils.bytesToHex(Arrays.copyOfRange(callback.manager.keyBuffer,6,8));
                    }
                    // stationNo always comes from bytes 48 and 49 of the block, whatever the
                    // command.
                    callback.manager.stationNo = HexUtils.bytesToHex(Arrays.copyOfRange(callback.manager.keyBuffer,48,50));
                    callback.manager.keyBufferOffset = 0;
                    // Clearing advertising ends fragment collection until the next auth reply
                    // succeeds.
                    callback.manager.advertising = false;
                    Handler handler = new Handler(callback.manager.activity.getMainLooper());
                    handler.post(new ErrorResponseTask(this,result,dataCx,command));
                }
            }
        }
    }
}
