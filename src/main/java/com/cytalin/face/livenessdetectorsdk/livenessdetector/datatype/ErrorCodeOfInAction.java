/*
 * Maps in-action detection error codes to the names of user hint string resources. The codes fall
 * in tens: 10 to 12 for whether a face is found and its size, 20 to 21 for lighting, and 30 to 32
 * for head pose, with 0 for no error. getStringResourceName turns one code into one resource name.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

public class ErrorCodeOfInAction {

    public static final int NONE = 0;
    public static final int FACE_DOWN_FACE = 32;
    public static final int FACE_UP_FACE = 31;
    public static final int FACE_SIDE_FACE = 30;
    public static final int LIGHT_TOO_DARK = 21;
    public static final int LIGHT_TOO_BRIGHT = 20;
    public static final int FACE_TOO_LARGE_FACE = 12;
    public static final int FACE_TOO_SMALL_FACE = 11;
    public static final int FACE_NOT_FOUND = 10;

    private static String TAG = "ErrorCodeOfInAction";

    /**
     * 将错误码转换为用户提示的字符串
     */
    public static String getStringResourceName(int state) {
        // Any code not listed here falls to the default normal hint name instead of failing.
        switch (state) {
            case NONE:
                return "cytalin_detected_hint_none";
            case FACE_DOWN_FACE:
                return "cytalin_detected_hint_face_down_face";
            case FACE_UP_FACE:
                return "cytalin_detected_hint_face_up_face";
            case FACE_SIDE_FACE:
                return "cytalin_detected_hint_face_side_face";
            case LIGHT_TOO_DARK:
                return "cytalin_detected_hint_light_too_dark";
            case LIGHT_TOO_BRIGHT:
                return "cytalin_detected_hint_light_too_bright";
            case FACE_NOT_FOUND:
                return "cytalin_detected_hint_face_not_found";
            case FACE_TOO_SMALL_FACE:
                return "cytalin_detected_hint_face_too_small_face";
            case FACE_TOO_LARGE_FACE:
                return "cytalin_detected_hint_face_too_large_face";

            default:
                return "cytalin_detected_hint_normal";
        }
    }
}
