/*
 * Computes a 4-byte MAC with DES in CBC fashion. Input is padded with 0x80 and then zeros to a
 * multiple of 8 bytes. Each block is chained under the first 8 key bytes through a DESede cipher
 * whose key repeats those bytes. With a longer key, the last block is also decrypted under bytes 8
 * to 15 and re-encrypted under the first 8.
 */
package com.zenvono.library.util;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class DesMacUtil {

    /**
     * Builds a 24-byte DESede key: an 8-byte K gives K K K, which acts as single DES, and a
     * 16-byte K1 K2 gives K1 K2 K1. A 24-byte key is returned as is, and lengths that are not
     * multiples of 8 or exceed 24 give null.
     */
    private static byte[] padKey(byte[] key) {
        if (key.length % 8 != 0) {
            return null;
        } else if (key.length > 24) {
            return null;
        }
        if (key.length == 24) {
            return key;
        } else {
            byte[] realKey = new byte[24];
            if (key.length == 8) {
                for (int offset = 0; offset < 8; ++offset) {
                    realKey[offset + 0 * 8] = key[offset];
                    realKey[offset + 1 * 8] = key[offset];
                    realKey[offset + 2 * 8] = key[offset];
                }
                return realKey;
            }
            // For a 16-byte key, bytes 0-7 fill slots 0-7 and 16-23, and bytes 8-15 fill slots
            // 8-15.
            for (int offset = 0; offset < 8; ++offset) {
                realKey[offset + 0 * 8] = key[offset];
                realKey[offset + 1 * 8] = key[offset + 8];
                realKey[offset + 2 * 8] = key[offset];
            }
            return realKey;
        }
    }

    /**
     * Uses ECB with NoPadding, so input must be whole 8-byte blocks. It returns null on a rejected
     * key, a bad length or any cipher exception.
     */
    private static byte[] encryptDes(byte[] key, byte[] input) {
        byte[] realKey = padKey(key);
        if (realKey == null) {
            return null;
        }
        if (input.length % 8 != 0) {
            return null;
        }
        try {
            SecretKeySpec secretKey = new SecretKeySpec(realKey, "DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors encryptDes in decrypt mode, with the same null returns.
     */
    private static byte[] decryptDes(byte[] key, byte[] input) {
        byte[] realKey = padKey(key);
        if (realKey == null) {
            return null;
        }
        if (input.length % 8 != 0) {
            return null;
        }
        try {
            SecretKeySpec secretKey = new SecretKeySpec(realKey, "DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param key
     * 8 byte or 16 byte
     * @param iv
     * 8 byte
     * @param input
     * data to compute the MAC over
     * @return
     * 4 byte
     */
    public static byte[] computeMac(byte[] key, byte[] iv, byte[] input) {
        // Arrays.copyOf zero-fills when the source is shorter than 8 bytes, and cuts off anything
        // past byte 8.
        byte[] temp = new byte[8];
        byte[] initialVector = Arrays.copyOf(iv, 8);
        byte[] k = Arrays.copyOf(key, 8);

        int len = input.length;
        // At least one byte is always added, so the 0x80 marker always fits. For example, 16 input
        // bytes give 24, and 13 give 16.
        if (len % 8 == 0) {
            len += 8;
        } else {
            len = (len / 8 + 1) * 8;
        }
        byte[] data = new byte[len];
        for (int offset = 0; offset < input.length; ++offset) {
            data[offset] = input[offset];
        }
        data[input.length] = (byte) 0x80;
        // Each block is XORed with the previous cipher block (the IV for the first), then
        // encrypted under the first 8 key bytes. The result becomes the next chaining value.
        for (int offset = 0; offset < len; offset += 8) {
            for (int i = 0; i < 8; ++i) {
                temp[i] = (byte) (initialVector[i] ^ data[offset + i]);
            }
            initialVector = encryptDes(k, temp);
            if (initialVector == null) {
                return null;
            }
        }
        // With a 16-byte key, the final block is decrypted under bytes 8-15, then encrypted again
        // under bytes 0-7.
        if (key.length > 8) {
            for (int offset = 0; offset < 8; ++offset) {
                k[offset] = key[offset + 8];
            }
            temp = decryptDes(k, initialVector);
            if (temp == null) {
                return null;
            }
            k = Arrays.copyOf(key, 8);
            initialVector = encryptDes(k, temp);
            if (initialVector == null) {
                return null;
            }
        }
        // Only the first 4 bytes of the final block form the MAC.
        byte[] rst = Arrays.copyOf(initialVector, 4);
        return rst;
    }

}
