/*
 * Performs RSA work with a public key given as Base64 X.509 text, which toPublicKey parses for
 * both operations. One path encrypts a UTF-8 string and returns Base64; the other checks a Base64
 * SHA256withRSA signature over a UTF-8 string.
 */
package lorlelin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 工具：用服务端公钥(Base64 X.509)加密请求随机串、校验应答签名(SHA256withRSA)
 */
public class Signer {

    /**
     * Unlike verify, failures here propagate to the caller. PKCS#1 padding caps the plaintext at
     * the key size in bytes minus 11, for example 245 bytes with a 2048-bit key.
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, toPublicKey(publicKey));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Any failure yields false instead of an exception, including a malformed key, bad Base64 or a
     * null argument. A false result therefore cannot tell a wrong signature from bad input.
     */
    public static boolean verify(String data, String sign, String publicKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(toPublicKey(publicKey));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }

    private static PublicKey toPublicKey(String publicKey) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }
}
