/*
 * Keeps an 84-byte QR code buffer in static state and answers a gate's Bluetooth frames against
 * it. generate (online with server info, or offline once set up) or init must fill data and
 * processKey first, because every other method reads them. Each change to the buffer is followed
 * by updateTimes, which checks the validity window and keeps the refresh count, and then by
 * computeAuthCode, which MACs bytes 0–79 into 80–83. The gate sends 0x33 to get a 0x34 reply, then
 * 0x31 to get a 0x32 reply, and after a successful check applyWriteBack or applyFullRecord copies
 * the gate record into bytes 28–67.
 */
package com.zenvono.library.ble;

import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.exception.MetroQrCodeException;
import com.zenvono.library.exception.MetroQrCodeExcetpionType;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.ByteConstants;
import com.zenvono.library.util.DesMacUtil;
import com.zenvono.library.util.HexUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Buffer layout: 0 OS, 1–6 Bluetooth address, 7–16 user token, 17–20 auth code from the server,
 * 21–24 issuer MAC, 25–26 station, 27 card type, 28–67 area the gate writes back (it holds the
 * gate MAC at 53–56, the refresh count at 57–58 and the card bytes at 59–65), 68–71 expiry, 72–79
 * factor, 80–83 application auth code.
 */
public final class MetroQrCodeOperator {


    /**
     * 80 bytes covered by the MAC plus the 4-byte auth code at 80–83; generate allocates this only
     * while data is still null.
     */
    private static int dataLength = 84;
    /**
     * init replaces this whole buffer with its decoded hex, while generate and writeBytes change
     * it in place, so all methods see whichever buffer was installed last.
     */
    public static byte[] data;
    /**
     * Seconds taken off the factor expiry to get the earlier expiry that generate and init check;
     * dumpInfo subtracts it the same way.
     */
    public static int refreshInterval = 30;
    /**
     * The one key for all three MACs: the auth code, the card MAC in the 0x34 reply and the
     * transaction check in the 0x31 frame.
     */
    private static byte[] processKey;
    /**
     * Checked before the increment, so the stored count can reach this value once: 59999 passes
     * and is stored as 60000, and the next refresh throws.
     */
    private static int maxRefreshCount = 60000;
    public static int radix = 16;
    /**
     * Set only after init or an online generate finishes its checks; the offline branch of
     * generate depends on it.
     */
    private static boolean initialized;


    /**
     * 更新二维码  生成数据
     */
    public static String generate(MetroQrCodeInfo info) {
        if (!initialized && info == null) {
            LogUtil.e("MetroQrCodeOperator84", "当前二维码未完成过初始化 无法本地刷新 ");
            throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "当前二维码缺少服务端信息 无法本地刷新");
        }
        //本地刷新
        if (info == null) {
            LogUtil.i("MetroQrCodeOperator84", "本地离线刷新 ");
            // Offline path: the buffer is left as it is except for the checks, the expiry at 68
            // and the MAC. refresh=false keeps the count unchanged.
            updateTimes(false, false);
        } else {
            LogUtil.i("MetroQrCodeOperator84", "在线数据填充 ");
            // An existing buffer is reused, so bytes this branch does not write, such as most of
            // the write-back area 28–67, keep their earlier values.
            if (data == null) {
                data = new byte[dataLength];
            }
            if (info.getProcessKey() == null || "".equals(info.getProcessKey())) {
                LogUtil.e("MetroQrCodeOperator84", "过程密钥不存在 请检查 info:" + info);
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "过程密钥不存在 请检查");
            }
            processKey = HexUtils.hexToBytes(info.getProcessKey().toUpperCase());
            int offset = 0;
            //	手机操作系统
            data[offset] = info.getOperatorOS();
            // Each writeBytes returns the next offset, so the fields land at 1, 7, 17, 21, 25 and
            // 27. A length check that fails throws after the earlier fields are already written.
            offset = offset + 1;
            //	手机蓝牙地址
            byte[] btAddrBytes = HexUtils.hexToBytes((info.getBluetoothAddress()));
            if (btAddrBytes.length != 6) {
                LogUtil.e("MetroQrCodeOperator84", "手机蓝牙地址格式非法 请检查  info:" + info);
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "手机蓝牙地址格式有误 请检查");
            }
            offset = writeBytes(offset, btAddrBytes);
            //	用户令牌
            byte[] userToken = HexUtils.hexToBytes(info.getUserToken());
            if (userToken.length != 10) {
                LogUtil.e("MetroQrCodeOperator84", info + "");
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
            offset = writeBytes(offset, userToken);
            //	蓝牙认证码
            byte[] authCodeBytes = HexUtils.hexToBytes(info.getCertCode());
            if (authCodeBytes.length != 4) {
                LogUtil.e("MetroQrCodeOperator84", info + "");
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
            offset = writeBytes(offset, authCodeBytes);
            //	发卡方MAC
            byte[] cardMac = HexUtils.hexToBytes(info.getCardMac());
            if (cardMac.length != 4) {
                LogUtil.e("MetroQrCodeOperator84", "发卡方mac格式有误 请检查 info:" + info);
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
            offset = writeBytes(offset, cardMac);

            //	当前车站位置
            byte[] locationBytes = HexUtils.hexToBytes(info.getLocation());
            if (locationBytes.length != 2) {
                LogUtil.e("MetroQrCodeOperator84", info + "");
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }
            offset = writeBytes(offset, locationBytes);
            //	卡类型
            byte[] cardTypeBytes = HexUtils.hexToBytes(info.getCardType());
            if (cardTypeBytes.length != 1) {
                LogUtil.e("MetroQrCodeOperator84", info + "");
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
            offset = writeBytes(offset, cardTypeBytes);
            //	闸机交易数据MAC
            if ("00000000".equals(HexUtils.bytesToHex(Arrays.copyOfRange(data, 53, 57)))) {

                offset = writeBytes(53, HexUtils.hexToBytes(info.getProcessDataMac()));

            }
            //	分散因子
            byte[] factorBytes = HexUtils.hexToBytes(info.getFactor());
            // The factor is written at the fixed offset 72. updateTimes reads the server time from
            // 72–75 and the valid minutes from 78–79 out of these bytes.
            if (factorBytes.length != 8) {
                LogUtil.e("MetroQrCodeOperator84", "分散因子字段格式有误 请检查 info:" + info);
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "分散因子字段格式有误 请检查");
            }
            offset = writeBytes(72, factorBytes);
            //	刷新时间间隔

            refreshInterval = info.getQrInterval();

            // Copying a fresh two-byte zero array clears the count at 57–58, so the updateTimes
            // call that follows stores 1.
            byte[] refreshCountBytes = new byte[2];
            System.arraycopy(refreshCountBytes, 0, data, 57, refreshCountBytes.length);

            //累加刷新次数  非回写
            updateTimes(true, false);
            // Reached only after updateTimes has accepted the new timestamps, so an expired server
            // response leaves initialized unchanged.
            initialized = true;
        }
        // Both branches end here, so the returned hex always carries an auth code that matches its
        // bytes 0–79.
        computeAuthCode();
        return getDataHex();
    }


    /**
     * 初始化数据
     *
     * @param _refreshInterval 刷新时间间隔
     */
    public static void init(String dataString, String processKeyString, int _refreshInterval) {
        LogUtil.i("MetroQrCodeOperator84", "");
        // The string is decoded without a length check. updateTimes then reads up to byte 79, and
        // computeAuthCode writes bytes 80–83.
        data = HexUtils.hexToBytes((dataString));
        processKey = HexUtils.hexToBytes((processKeyString));
        refreshInterval = _refreshInterval;

        // 初始化二维码 数据
        updateTimes(false, false);
        // updateTimes has just checked the window without counting. An expired or future-dated
        // buffer throws before the MAC is rebuilt and before initialized is set.
        computeAuthCode();
        initialized = true;
    }

    /**
     * 更新二维码 时间戳相关参数 (生码器/回写)
     *
     * @param refresh        是否累加刷新次数
     * @param writeBackTimes 是否为回写  回写按分散因子有效期校验
     */
    private static void updateTimes(boolean refresh, boolean writeBackTimes) {

        //手机当前时间
        int currentTime = HexUtils.currentTimeSeconds();
        //服务端二维码请求时间
        int serverTime = Integer.parseInt(
                HexUtils.bytesToHex(Arrays.copyOfRange(data, 72, 76)), radix
        );
        //分散因子有效期
        int factorValidTime = Integer.parseInt(
                HexUtils.toHexTriplet(new byte[]{data[78], data[79]}), radix
        ) * 60 + serverTime;
        //二维码有效期
        int qrCodeValidTime = Integer.parseInt(
                HexUtils.toHexTriplet(new byte[]{data[78], data[79]}), radix
        ) * 60 + serverTime - refreshInterval;
        //时间格式转换
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The server time is bytes 72–75 read as big-endian seconds, and bytes 78–79 parsed in
        // radix give minutes. For example, server 1000 and 30 minutes give a factor expiry of
        // 2800; with an interval of 30 the code expiry is 2770. The log moves each value back
        // eight hours before formatting it.
        LogUtil.i("MetroQrCodeOperator84", "手机当前时间:" +
                dateFormat.format(new Date(Long.valueOf(currentTime) * 1000 - 8 * 3600 * 1000)) +
                " 生码服务器时间:" + dateFormat.format(new Date(Long.valueOf(serverTime) * 1000 - 8 * 3600 * 1000)) +
                " 二维码有效期(减刷新时间):" + dateFormat.format(new Date(Long.valueOf(qrCodeValidTime) * 1000 - 8 * 3600 * 1000)) +
                " 二维码有效期(未减刷新时间):" + dateFormat.format(new Date(Long.valueOf(factorValidTime) * 1000 - 8 * 3600 * 1000)));

        //防止提前时间 的 可能性

        if (currentTime + 120 < serverTime) {
            // Thrown when the phone clock is more than 120 s behind the server request time. With
            // server 1000, phone time 879 throws and 880 passes.
            LogUtil.e("MetroQrCodeOperator84", "系统时间小于获取二维码请求申请时间 请重新联机");
            throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_PHONE_TIME_ERROR, "系统时间小于获取二维码请求申请时间 请重新联机");
        }
        //回写判断分散因子有效期  非回写判断二维码有效期(减刷新时间)
        if (writeBackTimes) {
            // Write-back checks the full factor expiry. With the numbers above, phone time 2780 is
            // accepted here but rejected by the non-write-back branch.
            if (currentTime >= factorValidTime) {
                LogUtil.e("MetroQrCodeOperator84", "回写  当前二维码已经过期 当前时间大于分散因子有效期了 请重新联机");
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "回写  当前二维码已经过期 当前时间大于分散因子有效期了 请重新联机");
            }
        } else {
            // generate and init stop refreshInterval seconds before the factor expires, which
            // leaves a gate that scans near the end time to complete the write-back.
            if (currentTime >= qrCodeValidTime) {
                LogUtil.e("MetroQrCodeOperator84", "非回写  当前二维码已经过期 当前时间大于分散因子有效期了 请重新联机");
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "非回写  当前二维码已经过期 当前时间大于分散因子有效期了 请重新联机");
            }
        }


        //刷新次数达到上限
        int refreshCounts = Integer.parseInt(HexUtils.bytesToHex(Arrays.copyOfRange(data, 57, 59)), radix);

        // The count is read from 57–58 as a big-endian 16-bit value.
        if (refreshCounts >= maxRefreshCount) {
            LogUtil.e("MetroQrCodeOperator84", "当前二维码刷新次数超出限制 请重新初始化 refreshCounts:" + refreshCounts);
            throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "当前二维码刷新次数超出限制 请重新初始化");
        }

        // Only online generate, applyWriteBack and applyFullRecord pass refresh=true; offline
        // generate and init keep the count. After the count is stored, the factor expiry, not the
        // shorter code expiry, is written at 68.
        if (refresh) {
            //更新后的刷新次数
            refreshCounts++;
        }
        //更新刷新次数
        byte[] refreshCountsBytes = HexUtils.hexToBytes((HexUtils.intToHex(refreshCounts)));
        // The count is encoded through intToHex and hexToBytes. A one-byte result gets a zero high
        // byte, two bytes are stored as they are, and any other length throws.
        if (refreshCountsBytes.length == 1) {
            //单字节时高位补0
            data[57] = 0;
            data[58] = refreshCountsBytes[0];
        } else if (refreshCountsBytes.length == 2) {
            data[57] = refreshCountsBytes[0];
            data[58] = refreshCountsBytes[1];
        } else {
            LogUtil.e("MetroQrCodeOperator84", refreshCounts + "");
            throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "");

        }

        //按分散因子有效期更新二维码有效期
        writeBytes(68, HexUtils.hexToBytes((HexUtils.intToHex(factorValidTime))));

    }

    /**
     * 计算更新 应用区认证码
     */
    private static void computeAuthCode() {
        //计算当前认证码数据
        LogUtil.i("MetroQrCodeOperator84", HexUtils.bytesToHex(Arrays.copyOfRange(data, 0, 80)) + "");
        // Uses a zero 8-byte IV over bytes 0–79 and writes the result from 80. Every method that
        // changes the buffer calls this last, and buildBluetoothAuthReply compares the gate's code
        // with these bytes.
        byte[] computeAuthMac = DesMacUtil.computeMac(
                processKey, new byte[8], Arrays.copyOfRange(data, 0, 80)
        );
        LogUtil.i("MetroQrCodeOperator84", "对应的应用认证码:" + HexUtils.bytesToHex(computeAuthMac));
        //更新认证码数据
        writeBytes(80, computeAuthMac);
    }

    /**
     * 获取二维码数据 hex
     */
    public static String getDataHex() {
        // Hex of all 84 bytes, auth code included, as left by the last generate, init or
        // write-back.
        return HexUtils.bytesToHex(data);
    }

    /**
     * 获取蓝牙mac bytes
     */
    public static byte[] getBluetoothMacBytes() {
        // Bytes 1–6, which generate fills from the Bluetooth address after checking that it is six
        // bytes long.
        return Arrays.copyOfRange(data, 1, 7);
    }

    /**
     * 获取蓝牙Mac hex
     */
    public static String getBluetoothMac() {
        return HexUtils.bytesToHex(getBluetoothMacBytes());
    }

    /**
     * 判定第47字节二进制前两位是否为01
     */
    public static boolean isFirstFlagSet(byte[] byteData) {
        // Reads byte 47 of the given frame, not of data, and checks whether its binary text starts
        // with "01".
        return HexUtils.bytesToBinary(Arrays.copyOfRange(byteData, 47, 48))
                .substring(0, 2).equals("01");
    }

    /**
     * 判定第16字节二进制前两位是否为01
     */
    public static boolean isSecondFlagSet(byte[] byteData) {
        // The same test as isFirstFlagSet, applied to byte 16 of the frame.
        return HexUtils.bytesToBinary(Arrays.copyOfRange(byteData, 16, 17))
                .substring(0, 2).equals("01");
    }

    /**
     * 闸机数据是否为磁浮交易(第47字节前两位为01)
     */
    public static boolean isMaglev(byte[] byteData) {
        // Maglev detection is exactly the byte-47 test.
        return isFirstFlagSet(byteData);
    }

    /**
     * 磁浮闸机交易类型是否为进站
     */
    public static boolean isMaglevEntry(byte[] byteData) {
        // 106 is also the type value that buildValidationReply accepts as entry.
        return byteData[3] == 106;
    }

    /**
     * 地铁闸机交易类型是否为进站
     */
    public static boolean isMetroEntry(byte[] byteData) {
        // The same byte-3 test as isMaglevEntry.
        return byteData[3] == 106;
    }

    /**
     * 获取卡片csn是否一致
     *
     * @return false 卡片一致  true不一致
     */
    public static boolean isCardChanged(byte[] byteData) {
        // Compares seven bytes of the frame, 47–53, with seven bytes of the buffer, 59–65; it
        // returns true when they differ.
        return !HexUtils.bytesToHex(Arrays.copyOfRange(byteData, 47, 54)).
                equals(HexUtils.bytesToHex(Arrays.copyOfRange(data, 59, 66)));
    }

    /**
     * 更新二维码数据
     *
     * @return 写入后的偏移
     */
    private static int writeBytes(int offset, byte[] dataBytes) {
        // There is no bounds check: writing past byte 83 throws ArrayIndexOutOfBoundsException
        // partway through, with the earlier bytes already written.
        for (byte datum : dataBytes) {
            data[offset] = datum;
            offset++;
        }
        return offset;
    }

    /**
     * 获取写入字段 接收的数组长度
     */
    private static int getFrameLength(byte[] code) {
        // Reads the big-endian two-byte length and adds 2 for the length field itself. For
        // example, 00 05 gives 7, which callers compare with frames.length.
        return Integer.parseInt(HexUtils.bytesToHex(new byte[]{code[0], code[1]}), 16
        ) + 2;//2位+数据长度
    }

    /**
     * 组装命令报文
     *
     * @param data  数据  不包括LV
     * @param order 命令
     */
    private static byte[] buildPacket(byte[] data, byte order) {
        byte[] dataOut = new byte[data.length + 3];// lv + order + data
        int lv = data.length + 1;
        // lv counts the command byte but not the two length bytes, so getFrameLength of the result
        // equals its length. An 8-byte payload gives lv 9 and an 11-byte packet.
        byte[] lvBytes = HexUtils.hexToBytes((HexUtils.intToHex(lv)));
        // 长度转hex  单字节时高位补0
        if (lvBytes.length == 1) {
            dataOut[0] = 0;
            dataOut[1] = lvBytes[0];
        } else {
            dataOut[0] = lvBytes[0];
            dataOut[1] = lvBytes[1];
        }
        //命令
        dataOut[2] = order;
        //data
        System.arraycopy(data, 0, dataOut, 3, data.length);
        return dataOut;
    }

    /**
     * 33鉴权  返回结果34
     */
    public static byte[] buildBluetoothAuthReply(boolean isPacket, byte[] frames) {

        //LV总长度校验=总长校验
        int lv = getFrameLength(frames);
        // A valid frame is, for example, 00 05 33 followed by four code bytes, which is 7 bytes
        // and matches lv 7.
        if (lv != frames.length) {
            LogUtil.e("MetroQrCodeOperator84", "33蓝牙连接认证失败  报文长度不匹配 总长度:" + frames.length + "" + lv);
            throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "33蓝牙连接认证失败 LV长度不一致");
        }
        //检测接口返回命令是否符合业务
        if (frames[2] != 0x33) { // 命令 返回命令不对
            LogUtil.e("MetroQrCodeOperator84", frames[2] + "");
            throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
        }
        byte[] authCodeGet;
        // With isPacket set, the final byte of the frame is dropped, so the code is taken from
        // byte 3 to the second-to-last byte.
        if (isPacket) {
            authCodeGet = Arrays.copyOfRange(frames, 3, frames.length - 1);
        } else {
            authCodeGet = Arrays.copyOfRange(frames, 3, frames.length);
        }

        //读取应用认证码  闸机发来的应用认证码不一样 错误
        byte[] currentCode = Arrays.copyOfRange(data, 80, 84);
        // The comparison is with bytes 80–83 as last set by computeAuthCode. A refresh made after
        // the gate scanned the code changes them, and the check then fails.
        LogUtil.i("MetroQrCodeOperator84", "33蓝牙连接认证 闸机发过来AuthCode:" + HexUtils.bytesToHex(authCodeGet) + "" + HexUtils.bytesToHex(currentCode));
        //认证码校验
        if (!Arrays.equals(currentCode, authCodeGet)) {
            LogUtil.e("MetroQrCodeOperator84", "33蓝牙连接认证失败 应用认证码不一致");
            throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "33蓝牙连接认证失败 应用认证码不一致");
        }
        //提取csn 做发卡方mac
        byte[] cardCsn = Arrays.copyOfRange(data, 17, 21);
        // Bytes 17–20 are MACed with the same key and a zero IV. The 0x34 payload is those four
        // bytes followed by their MAC.
        byte[] cardCode = DesMacUtil.computeMac(processKey, new byte[8], cardCsn);
        //组建34命令数据
        byte[] dataOut = new byte[cardCsn.length + cardCode.length];//mac原始csn +cardcode
        //卡片ID
        System.arraycopy(cardCsn, 0, dataOut, 0, cardCsn.length);
        //csn mac
        System.arraycopy(cardCode, 0, dataOut, cardCsn.length, cardCode.length);
        dataOut = buildPacket(dataOut, (byte) 0x34);
        return dataOut;
    }

    /**
     * 31命令回写校验
     *
     * @param frames
     * @return 对应的校验失败或者校验成功 的回写命令
     */
    public static byte[] buildValidationReply(byte[] frames) {

        LogUtil.i("MetroQrCodeOperator84", "开始校验31数据：" + HexUtils.bytesToHex(frames));
        // Eleven bytes: byte 0 status, byte 1 transaction type, then the current time and the next
        // count. Any bytes left over stay zero.
        byte[] result = new byte[0x0b];
        byte[] dataOut;
        //校验失败时结果已在catch中填充 finally不再覆盖
        boolean validationFailed = false;
        // Every exception in this block, from the checks below or from parsing, turns into a
        // failure reply instead of reaching the caller.
        try {
            //LV总长度校验=总长校验
            int lv = getFrameLength(frames);
            if (frames.length != lv) {
                LogUtil.e("MetroQrCodeOperator84", "31校验失败  报文长度不匹配 总长度:" + frames.length + "" + lv);
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "31当前回写数据报文长度异常 请检查");
            }

            //检测接口返回命令是否符合业务
            if (0x31 != frames[2]) {// 命令 返回命令不对
                LogUtil.e("MetroQrCodeOperator84", "" + HexUtils.bytesToHex(frames));
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }
            String CardChange = HexUtils.bytesToHex(Arrays.copyOfRange(frames, 4, 6));//车站
            String GoOut = HexUtils.bytesToHex(Arrays.copyOfRange(frames, 6, 8));//线路
            String GoInTime = HexUtils.bytesToHex(Arrays.copyOfRange(frames, 48, 50));//本次乘车时间
            boolean CardMacData = isCardChanged(frames);//卡片csn是否变化
            byte[] TransactionTemp = Arrays.copyOfRange(frames, 56, frames.length);//截取交易检验值
            //计算本次交易数据mac
            byte[] RwMac = DesMacUtil.computeMac(processKey, new byte[8], Arrays.copyOfRange(frames, 3, 56));
            // The MAC covers frame bytes 3–55, from the type byte onward, and the expected value
            // is everything from byte 56 to the end. They are compared as hex text, so a length
            // difference also fails.
            String rMacSource = HexUtils.bytesToHex(RwMac);
            String TransactionTempStr = HexUtils.bytesToHex(TransactionTemp);
            //判断交易数据mac
            if (!rMacSource.equals(TransactionTempStr)) {
                LogUtil.e("MetroQrCodeOperator84", "31数据参数MAC校验出错 请检查" + " 计算二维码得到MAC:" + rMacSource + "" + TransactionTempStr);
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }
            //交易类型
            byte Type = frames[3];
            //交易入站
            byte T_I = 106;
            //交易出站
            byte T_R = 107;
            //本次交易禁行记录
            byte T_N = 108;
            // Only the three type values declared above are accepted.
            if (!(T_I == Type || T_R == Type || T_N == Type)) {
                LogUtil.e("MetroQrCodeOperator84", "31无法识别的交易类型 类型:" + HexUtils.bytesToHex(new byte[]{}));
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "31无法识别的交易类型");
            }
            //记录当前二维码的   刷新次数
            byte[] refreshCountBytes = Arrays.copyOfRange(data, 57, 59);

            // The buffer count at 57–58 must equal frame bytes 45–46, so the gate has to return
            // the count of the exact code it scanned.
            int Num1 = Integer.parseInt(HexUtils.bytesToHex(refreshCountBytes), radix);
            int Num2 = Integer.parseInt(HexUtils.bytesToHex(Arrays.copyOfRange(frames, 45, 47)), radix);
            LogUtil.i("MetroQrCodeOperator84", "本地二维码刷新次数:" + Num1 + "" + ",31命令中刷新次数:" + Num2);
            //判断闸机的刷新次数和当前请求的刷新次数一致
            if (!(Num1 == Num2)) {
                LogUtil.e("MetroQrCodeOperator84", "二维码刷新次数不一致 无法写入应用区数据");
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "二维码刷新次数不一致 无法写入应用区数据");
            }
        } catch (Exception e) {
            // A failure reply sets byte 0 to ByteConstants.activeFlag; the other bytes have the
            // same layout as a success reply.
            LogUtil.e("MetroQrCodeOperator84", e.getMessage() + "");
            validationFailed = true;
            //命令
            result[0] = ByteConstants.activeFlag;
            //回写结果
            result[1] = frames[3];
            //获取时间hex
            byte[] byteTime = HexUtils.hexToBytes((HexUtils.intToHex(HexUtils.currentTimeSeconds())));
            //赋值回写时间
            int index = 2;
            // The time bytes start at index 2 and the count follows them directly. With a
            // four-byte time the count sits at 6–7.
            for (byte aByteTime : byteTime) {
                result[index++] = aByteTime;
            }
            //回写刷新次数+1
            byte[] refresh = HexUtils.hexToBytes((HexUtils.intToHex(Integer.parseInt(HexUtils.bytesToHex(Arrays.copyOfRange(data, 57, 59)), radix) + 1)));
            // The reply carries the stored count plus one, which is the value applyWriteBack will
            // store. The buffer itself is not changed here.
            if (refresh.length == 1) {
                result[index++] = 0;
                result[index] = refresh[0];
            } else if (refresh.length == 2) {
                result[index++] = refresh[0];
                result[index] = refresh[1];
            } else {
                LogUtil.e("MetroQrCodeOperator84", "");
                throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "");

            }

        } finally {
            // Runs only when nothing was thrown; byte 0 set to zero is what marks success.
            if (!validationFailed) {
                //命令
                result[0] = 0;
                //回写结果
                result[1] = frames[3];
                //获取时间hex
                byte[] byteTime = HexUtils.hexToBytes((HexUtils.intToHex(HexUtils.currentTimeSeconds())));
                //赋值回写时间
                int index = 2;
                for (byte aByteTime : byteTime) {
                    result[index++] = aByteTime;
                }
                //回写刷新次数+1
                byte[] refresh = HexUtils.hexToBytes((HexUtils.intToHex(Integer.parseInt(HexUtils.bytesToHex(Arrays.copyOfRange(data, 57, 59)), radix) + 1)));
                if (refresh.length == 1) {
                    result[index++] = 0;
                    result[index] = refresh[0];
                } else if (refresh.length == 2) {
                    result[index++] = refresh[0];
                    result[index] = refresh[1];
                } else {
                    LogUtil.e("MetroQrCodeOperator84", "");
                    throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, "");

                }
            }


        }
        // Both outcomes go out as command 0x32: the 11-byte result gives lv 12 and a 14-byte
        // packet.
        dataOut = buildPacket(result, (byte) 0x32);
        LogUtil.i("MetroQrCodeOperator84", "" + HexUtils.bytesToHex(dataOut));
        return dataOut;
    }

    /**
     * 31回写校验 成功后 进行二维码 后续操作
     * 写入回写数据 更新时间戳 刷新次数 认证码
     */
    public static void applyWriteBack(byte[] frames) {

        // Frame bytes 16–55 (40 bytes) fill 28–67; byte 56 onward is the MAC already checked by
        // buildValidationReply, so call this only after that check passes. updateTimes then checks
        // the factor expiry and increments the count, and the MAC is rebuilt last.
        writeBytes(28, Arrays.copyOfRange(frames, 16, 56));

        //更新二维码时间戳刷新次数等数据 回写的
        updateTimes(true, true);
        //更新认证码
        computeAuthCode();

    }

    /**
     * 获取二维码数据第27字节 hex
     */
    public static String getCardType() {
        // Byte 27, which generate fills from info.getCardType.
        return HexUtils.bytesToHex(Arrays.copyOfRange(data, 27, 28));
    }

    /**
     * 转换信息并打印
     *
     * @return 解析后的信息
     */
    public static String dumpInfo() {
        // Each field is shown as hex, and the stored second counts are moved back eight hours
        // before formatting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String str = "";
        str += "\n";
        str += "";
        str += "手机操作系统：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 0, 1)) + "\n";
        String btMacHex = HexUtils.bytesToHex(Arrays.copyOfRange(data, 1, 7));
        String btMacDec = "";
        // Walks every hex character except the last and appends each digit's value minus 6.
        for (int i = 0; i < btMacHex.length() - 1; ) {
            btMacDec += (Integer.parseInt(btMacHex.substring(i, i + 1), 16) - 6);
            i++;
        }
        str += "手机蓝牙MAC地址：" + btMacHex + "" + btMacDec + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 7, 17)) + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 17, 21)) + "\n";
        str += "发卡方认证MAC：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 21, 25)) + "\n";
        str += "";
        str += "当前车站位置：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 25, 27)) + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 27, 28)) + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 28, 29)) + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 29, 33)) + "\n";
        // The entry time is bytes 33–36 read as seconds; the exit time at 41–44 is handled the
        // same way.
        long inDate = Long.valueOf(Integer.parseInt(HexUtils.bytesToHex(Arrays.copyOfRange(data, 33, 37)), 16)) * 1000 - 8 * 3600 * 1000;
        str += "进站交易时间：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 33, 37)) + "" + sdf.format(new Date(inDate)) + "\n";
        str += "出站轨道交通终端编号：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 37, 41)) + "\n";
        long inOutDate = Long.valueOf(Integer.parseInt(HexUtils.bytesToHex(Arrays.copyOfRange(data, 41, 45)), 16)) * 1000 - 8 * 3600 * 1000;
        str += "出站交易时间：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 41, 45)) + "" + sdf.format(new Date(inOutDate)) + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 45, 47)) + "\n";
        str += "当月累计金额：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 47, 51)) + "\n";
        str += "当月累计次数：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 51, 53)) + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 53, 57)) + "\n";
        str += "申请有效内二维码生成次数：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 57, 59)) + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 59, 68));
        str += "";
        str += "二维码有效期：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 68, 72)) + "\n";
        str += "" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 72, 80)) + "\n";
        str += "应用认证码：" + HexUtils.bytesToHex(Arrays.copyOfRange(data, 80, 84)) + "\n";
        str += "-------------  已减去了8小时  手机真正时间  -------------\n";
        long date = Long.valueOf(Integer.parseInt(HexUtils.bytesToHex(Arrays.copyOfRange(data, 72, 76)), 16)) * 1000 - 8 * 3600 * 1000;
        str += "本地请求时间：" + sdf.format(new Date(date)) + "\n";
        byte[] shutdownTime = new byte[2];
        shutdownTime[0] = data[78];
        shutdownTime[1] = data[79];
        int outTime = Integer.parseInt(HexUtils.toHexTriplet(shutdownTime), 16);
        str += "分散因子时间(单位:分)：" + outTime + "\n";
        // Matches the code expiry in updateTimes: request time plus minutes times 60 s, minus
        // refreshInterval seconds.
        str += "二维码过期时间(减去了刷新时间)：" + sdf.format(new Date(date + outTime * 60 * 1000 - refreshInterval * 1000)) + "\n";
        str += "-------------------------------------------------------";

        LogUtil.i("MetroQrCodeOperator84", str);
        return str;
    }

    /**
     * Writes a gate record straight into the write-back area, without the frame checks of
     * buildValidationReply, then updates the times, count and MAC as applyWriteBack does.
     */
    public static void applyFullRecord(byte[] frames) {

        LogUtil.i("MetroQrCodeOperator84", "" + HexUtils.bytesToHex(frames));

        //应用区数据范围 28~68 (68起为二维码有效期)
        if (frames == null || frames.length > 68 - 28) {
            // Null, or anything longer than 40 bytes, is rejected; 40 is the room between offset
            // 28 and the expiry at 68.
            LogUtil.e("MetroQrCodeOperator84", "应用区数据长度超出范围");
            throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "应用区数据长度超出范围");
        }

        // A shorter record overwrites only the start of the area: 10 bytes fill 28–37 and 38–67
        // keep their old values.
        writeBytes(28, Arrays.copyOfRange(frames, 0, frames.length));

        //更新二维码时间戳刷新次数等数据 回写的
        updateTimes(true, true);
        // Runs after updateTimes so that the new count, the expiry and the copied record are all
        // covered by the auth code.
        computeAuthCode();
    }


}
