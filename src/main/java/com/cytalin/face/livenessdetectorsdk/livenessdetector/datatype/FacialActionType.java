/*
 * Holds the integer codes for facial actions and maps each code to hint resource names.
 * getStringResourceName gives one step-hint name per action. getStepHintAnimationList builds the
 * ordered frame list of a hint animation from those names, and that list always starts with a
 * neutral frame.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作常量
 */
public class FacialActionType {

    /**
     * The values are not contiguous, so code that switches on them or indexes by them must use
     * these constants rather than numeric ranges.
     */
    public static final int UNKNOWN = 0;

    // 张嘴
    public static final int MOUTH_OPEN = 1;

    // 闭眼
    public static final int EYE_CLOSE = 3;

    // 左右摇头
    public static final int HEAD_SHAKE_SIDE_TO_SIDE = 60;

    // 闪烁动作
    public static final int FACIAL_ACTION_COLORS = 70;

    // 捕获图像
    public static final int CAPTURE = 50;

    // 向左转头
    public static final int HEAD_LEFT = 51;

    // 向右转头
    public static final int HEAD_RIGHT = 52;

    // 向上抬头
    public static final int HEAD_UP = 53;

    // 向下低头
    public static final int HEAD_DOWN = 54;

    private static String TAG = "FacialActionType";

    /**
     * 根据动作常量获取相应的字符串资源
     */
    public static String getStringResourceName(int action) {
        // CAPTURE and FACIAL_ACTION_COLORS share the prestart hint, while UNKNOWN and any unlisted
        // code get the normal hint.
        switch (action) {
            case EYE_CLOSE:
                return "cytalin_step_hint_eyeclose";
            case CAPTURE:
                return "cytalin_step_hint_prestart";
            case MOUTH_OPEN:
                return "cytalin_step_hint_mouthopen";
            case HEAD_SHAKE_SIDE_TO_SIDE:
                return "cytalin_step_hint_headshake";
            case FACIAL_ACTION_COLORS:
                return "cytalin_step_hint_prestart";
            case HEAD_LEFT:
                return "cytalin_step_hint_headleft";
            case HEAD_RIGHT:
                return "cytalin_step_hint_headright";
            case HEAD_UP:
                return "cytalin_step_hint_headup";
            case HEAD_DOWN:
                return "cytalin_step_hint_headdown";
            default:
                return "cytalin_step_hint_normal";
        }
    }

    /**
     * 根据动作获取提示动画的资源名列表
     */
    public static List<String> getStepHintAnimationList(int action) {
        List<String> stringList = new ArrayList<>();
        // Passing 0 (UNKNOWN) hits the default case, so every animation opens with the normal hint
        // frame.
        stringList.add(getStringResourceName(0));

        switch (action) {
            case MOUTH_OPEN:
                stringList.add(getStringResourceName(MOUTH_OPEN));
                break;
            case EYE_CLOSE:
                stringList.add(getStringResourceName(EYE_CLOSE));
                break;
            // A head shake becomes four frames in this order: normal, head left, normal, head
            // right. The animation therefore passes through the centre between the two turns.
            case HEAD_SHAKE_SIDE_TO_SIDE:
                stringList.add(getStringResourceName(HEAD_LEFT));
                stringList.add(getStringResourceName(0));
                stringList.add(getStringResourceName(HEAD_RIGHT));
                break;
            case HEAD_LEFT:
                stringList.add(getStringResourceName(HEAD_LEFT));
                break;
            case HEAD_RIGHT:
                stringList.add(getStringResourceName(HEAD_RIGHT));
                break;
            case HEAD_UP:
                stringList.add(getStringResourceName(HEAD_UP));
                break;
            case HEAD_DOWN:
                stringList.add(getStringResourceName(HEAD_DOWN));
                break;
            // CAPTURE, FACIAL_ACTION_COLORS and unknown codes leave the list with only the single
            // normal frame.
            default:
                break;
        }

        return stringList;
    }
}
