/*
 * Holds one shared instance whose decrypt only Base64-decodes a string, without line wrapping,
 * into raw bytes.
 */
package lorlelin;

import android.util.Base64;

/**
 * 应答 data 字段的解码：服务端以 Base64 传输，验签前还原为原始字节
 */
public class Decryptor {

    private static final Decryptor INSTANCE = new Decryptor();

    public static Decryptor getInstance() {
        return INSTANCE;
    }

    public byte[] decrypt(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
