/*
 * Four two-digit code strings held in non-final static fields.
 */
package lorlelin;

public class ResultCodes {

    public static String CODE_ONE = "01";

    public static String CODE_TWO = "02";

    public static String CODE_THREE = "03";

    public static String CODE_FOUR = "04";
}
