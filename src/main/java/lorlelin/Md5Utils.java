/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as
 * lowercase hex, with each byte padded to two digits. Null or empty input, or a missing MD5
 * provider, gives "" instead.
 */
package lorlelin;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5(String string){
		if (TextUtils.isEmpty(string)) {
			return "";
		}
		/*MD5加密*/
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		byte[] bytes = digest.digest(string.getBytes());
		String result = "";
		String tmp;
		for (byte b : bytes) {
			tmp = Integer.toHexString(b & 0xFF);
			if (tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			result += tmp;
		}
		return result;
	}
}
