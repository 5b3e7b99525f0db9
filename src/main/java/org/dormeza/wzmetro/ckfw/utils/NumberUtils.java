package org.dormeza.wzmetro.ckfw.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Input checks for phone numbers, resident ID numbers and passwords.
 */
public class NumberUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean validatePhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A resident ID number: 18 characters whose birth date is a real past date and whose last
     * character is the ISO 7064 MOD 11-2 check code of the first 17 digits (X for 10), or the old
     * 15-digit form with a valid birth date.
     */
    public static boolean isIDNumber(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (id.matches("^\\d{15}$")) {
            return isBirthDate("19" + id.substring(6, 12));
        }
        if (!id.matches("^\\d{17}[\\dXx]$") || !isBirthDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * A password of 6 to 16 characters with at least one digit and one letter, using only
     * letters, digits and the symbols @ ! .
     */
    public static boolean check(String psw) {
        return psw != null && psw.matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d@!.]{6,16}$");
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && date.before(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
