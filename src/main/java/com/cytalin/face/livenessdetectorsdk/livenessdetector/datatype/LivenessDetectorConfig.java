/*
 * Collects the parameters a liveness session starts with: which actions to ask for, pass and fail
 * limits, timeout, model and storage paths, the flashing-color scheme and debug save switches. The
 * constructor applies preset 0 and fills both paths from ApplicationParameters; callers can then
 * apply another preset or set fields directly. When colorOpen is true, setRandomColor must run
 * before toString, because toString reads colorfulRGBlist. validate checks the action counts and
 * timeout, and toString serialises the session settings into a nested JSON config.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.graphics.Color;

import com.cytalin.libcommon.utility.LogUtil;
import com.cytalin.liblivenesscommon.utility.ApplicationParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LivenessDetector启动时所需要的配置参数对象
 *
 */
public class LivenessDetectorConfig {

    /** * 提供的几个预定义配置 */

    // 一个动作，全部通过才算通过
    public static final int ACTION_CONFIG_1_ACTION_ALL_PASS = 3;
    // 捕获图像
    public static final int ACTION_CONFIG_FACE_CAPTURE = 4;
    // 两个动作，允许一个失败
    public static final int ACTION_CONFIG_2_ACTION_ALLOW_1_FAIL = 1;
    // 只做闭眼动作
    public static final int ACTION_CONFIG_ONLY_EYE_CLOSE = 6;
    public static final int ACTION_CONFIG_ALL_ACTION_ALL_PASS = 0;
    // * 两个动作，全部通过才算通过，不能有任何一个失败。
    public static final int ACTION_CONFIG_2_ACTION_ALL_PASS = 2;
    public static final int ACTION_CONFIG_MAX_VALUE = 5;
    /**
     * 提供给应用层使用的公共常量
     */
    public static final int NO_SEED = 0;
    public static final int MAX_PACKAGE_IMAGES_COUNT = 3;
    public static final String TAG = "LivenessDetectorConfig";

    /**
     * Palette for the flashing colors, keyed 0 to 2 so that generateColorList can pick a key with
     * nextInt(size).
     */
    public static Map<Integer, Integer> colorMap = new HashMap<>();


    static {
        colorMap.put(0, Color.rgb(255, 0, 0));
        colorMap.put(1, Color.rgb(0, 255, 0));
        colorMap.put(2, Color.rgb(0, 0, 255));
    }

    // 候选动作列表
    public List<Integer> candidateActionList = new ArrayList<>();
    /**
     * Every preset sets this to NO_SEED, and neither validate nor toString reads it.
     */
    public int actionOrderSeed;
    // * 本次流程中需要完成的动作数目
    public int totalActions;
    // * 本次流程中要求最少通过的动作数目
    public int minPass;
    // * 本次流程中允许最多失败的动作数目
    public int maxFail;
    // 超时时间，单位是ms
    public int timeoutMs;

    // 用户自定义字段
    public String userDefinedContent;

    // 模型路径
    public String modelPath;


    // SDK使用的存储根目录
    public String sdcardPath;

    // 是否使用固定的动作序列，如果是的话，根据fixedActionList完成活体检测流程
    public boolean fixedActions = false;
    // 固定的动作序列，fixedActions为true时启用
    public List<Integer> fixedActionList = new ArrayList<>();

    // 炫彩方案字段 start ==============================================
    // 炫彩颜色列表
    public List<Integer> colorfulRGBlist = new ArrayList<>();

    // 炫彩模式开启时允许失败的炫彩次数
    public int colorfulMaxFail = 2;

    // 翻拍分类图片数量
    public int fanapaiClsImageNumber = 1;

    // Root与模拟器检测开关
    public boolean checkRoot = true;
    public boolean checkEmulator = true;
    //疑似攻击的阈值配置
    public int suspectedThreshold = 3;

    // 是否开启炫彩闪屏
    public boolean colorOpen = true;
    // 闪屏次数
    public Integer colorTimes = 9;
    public Integer colorInterval_ms = 400;
    public boolean colorfulStrictCheck = true;
    public Integer colorPicUplodNum = 2;

    //===============================================================
    // 保存调试素材的开关
    //===============================================================
    public boolean saveRgb = false;// 是否保存RGB格式图片
    /**
     * FrameSaveWorker reads saveOriginImage and saveJPEG alongside saveRgb to choose which frame
     * copies it writes.
     */
    public boolean saveOriginImage = false;
    public boolean savePackage = false; //  是否保存活体包
    public boolean saveFanpaiCls = false; // 是否保存翻拍分类差值
    public boolean saveJPEG = false;

    // 是否使用新包
    public boolean newPackage = true;
    // 暗光程度
    public int darkLevel = 0;

    /**
     * Preset 0 is applied before the paths are set. The default is therefore two actions taken
     * from the eye-close and head-shake candidates, both required to pass, with no failures
     * allowed and a 10 second timeout.
     */
    public LivenessDetectorConfig() {
        // 默认使用预定义配置0
        usePredefinedConfig(0);
        modelPath = ApplicationParameters.MODEL_PATH;
        sdcardPath = ApplicationParameters.STORAGE_PATH;
    }

    public String getUserDefinedContent() {
        return userDefinedContent;
    }

    public void setUserDefinedContent(String userDefinedContent) {
        this.userDefinedContent = userDefinedContent;
    }

    // 合法性检查
    public void validate() throws Exception {
        // 动作列表
        if (fixedActions) {
            // In fixed mode only fixedActionList is checked and candidateActionList is ignored,
            // and the reverse holds in candidate mode. Whichever list is checked must hold at
            // least totalActions entries.
            if (fixedActionList == null || fixedActionList.isEmpty()) {
                throw new IllegalArgumentException("ActionCheckError:动作列表不能为空或null");
            }
            if (fixedActionList.size() < totalActions) {
                throw new IllegalArgumentException("ActionCheckError:动作列表中的动作数少于需要完成的动作数");
            }
        } else {
            if (candidateActionList == null || candidateActionList.isEmpty()) {
                throw new IllegalArgumentException("ActionCheckError:候选动作列表不能为空或null");
            }
            if (candidateActionList.size() < totalActions) {
                throw new IllegalArgumentException("ActionCheckError:候选动作列表中的动作少于需要完成的动作数。无法生成合法的动作序列");
            }
        }

        // The rules checked here are that totalActions and minPass are at least 1, maxFail is at
        // least 0, minPass is no more than totalActions, and maxFail is below totalActions. For
        // example, totalActions 2 allows maxFail 0 or 1.
        if (totalActions <= 0 || maxFail < 0 || minPass <= 0) {
            throw new IllegalArgumentException("ActionCheckError:需要完成的动作数、最少通过动作数、最多允许失败动作数不能<0");
        }
        if (minPass > totalActions) {
            throw new IllegalArgumentException("ActionCheckError:最少通过动作数不能大于需要完成的动作数");
        }
        if (maxFail >= totalActions) {
            throw new IllegalArgumentException("ActionCheckError:最多允许失败的动作数不能大于需要完成的动作数，否则用户永远不会失败");
        }

        // 动作超时时间
        if (timeoutMs <= 100) {
            throw new IllegalArgumentException("TimeCheckError:超时时间不能太小");
        }
    }

    /**
     * 设置随机颜色的列表（炫彩版本）
     */
    public void setRandomColor() {
        // colorTimes colors are drawn afresh on each call, so two calls give different sequences.
        // With colorOpen false the list is emptied.
        if (colorOpen) {
            colorfulRGBlist = generateColorList(colorTimes);
        } else {
            // 不开启炫彩
            colorfulRGBlist = new ArrayList<>();
        }
    }

    /**
     * 生成JSON格式的配置字符串
     */
    @Override
    public String toString() {

        JSONObject config = new JSONObject();
        JSONObject action_generator = new JSONObject();
        JSONObject session_validator = new JSONObject();
        JSONObject facial_action_verifier = new JSONObject();
        JSONArray candidate_action_list = new JSONArray();
        JSONArray action_list = new JSONArray();
        JSONArray colorful_rgb_list = new JSONArray();

        // In fixed mode, when colorOpen is set, colorTimes FACIAL_ACTION_COLORS entries follow the
        // fixed actions in the action list. In candidate mode only the candidates are written, and
        // action_list is left out of the JSON.
        if (fixedActions) {
            for (int i = 0; i < fixedActionList.size(); ++i) {
                action_list.put(fixedActionList.get(i));
            }
            if (colorOpen) {
                for (int i = 0; i < colorTimes; i++) {
                    action_list.put(FacialActionType.FACIAL_ACTION_COLORS);
                }
            }
        } else {
            for (int i = 0; i < candidateActionList.size(); ++i) {
                candidate_action_list.put(candidateActionList.get(i));
            }
        }

        if (colorOpen) {
            // This loop reads exactly colorTimes entries from colorfulRGBlist, so the list must
            // hold at least that many. setRandomColor, run with the same colorTimes, provides
            // them.
            for (int i = 0; i < colorTimes; i++) {
                colorful_rgb_list.put(colorfulRGBlist.get(i));
                LogUtil.d(TAG, "colorful_rgb_list, i: " + i + "color: " + colorfulRGBlist.get(i));
            }
        }

        try {
            action_generator.put("candidate_action_list", candidate_action_list);
            action_generator.put("total_actions", totalActions);
            // Color flashes count as extra actions. With the default 2 actions, minPass 2 and
            // colorTimes 9, min_pass and max_actions both become 11. max_fail stays at maxFail,
            // and color failures have their own limit in colorful_max_fail.
            if (colorOpen) {
                // 开启炫彩时，总动作数变为总动作数+炫彩数
                action_generator.put("colorful_actions", colorTimes);
                session_validator.put("min_pass", minPass + colorTimes);
                session_validator.put("max_actions", totalActions + colorTimes);
                session_validator.put("colorful_max_fail", colorfulMaxFail);
                config.put("colorful_rgb_list", colorful_rgb_list);
            } else {
                session_validator.put("min_pass", minPass);
                session_validator.put("max_actions", totalActions);
            }

            if (fixedActions) {
                action_generator.put("action_list", action_list);
            }

            session_validator.put("max_fail", maxFail);
            session_validator.put("timeout_ms", timeoutMs);

            facial_action_verifier.put("model_path", modelPath);
            facial_action_verifier.put("dark_level", darkLevel);

            config.put("action_generator", action_generator);
            config.put("session_validator", session_validator);
            config.put("facial_action_verifier", facial_action_verifier);
            config.put("sdcard_path", sdcardPath);
            config.put("new_package", newPackage);
            config.put("colorful_strict_check", colorfulStrictCheck);

        } catch (JSONException e) {
            // A JSON error is logged, and the partly built config is still returned.
            LogUtil.e(TAG, "JSONException at LivenessDetector::init", e);
        }
        return config.toString();
    }

    // 生成随机颜色列表，相邻两个颜色都不相同
    private List<Integer> generateColorList(int colorfulNumber) {
        Random random = new Random();
        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < colorfulNumber; i++) {
            // Color.rgb sets the alpha byte to 0xFF and the mask clears it, so red 0xFFFF0000 is
            // stored as 0xFF0000.
            int curColor = colorMap.get(random.nextInt(colorMap.size())) & 0x00FFFFFF;
            if (i > 0) {
                int prevColor = colorList.get(i - 1);
                // The draw repeats until the color differs from the previous one; with three
                // distinct colors, each retry succeeds with a chance of 2/3. Only neighbours are
                // compared, so a color can recur two steps later.
                while (prevColor == curColor) {
                    curColor = colorMap.get(random.nextInt(colorMap.size())) & 0x00FFFFFF;
                }
            }
            colorList.add(curColor);
        }
        return colorList;
    }

    /**
     * Only the capture and eye-close-only presets set fixedActions, and only the capture preset
     * sets colorOpen; the other presets leave those fields as they were. The lists come from
     * Arrays.asList and are fixed-size, so callers must replace them rather than add to them.
     */
    public void usePredefinedConfig(int presetParamId) {
        switch (presetParamId) {
            // The capture preset uses a timeout of Integer.MAX_VALUE and turns colors off, so
            // toString lists only CAPTURE unless colorOpen is set again.
            case ACTION_CONFIG_FACE_CAPTURE:
                fixedActions = true;
                fixedActionList = Arrays.asList(FacialActionType.CAPTURE);
                actionOrderSeed = NO_SEED;
                totalActions = 1;
                minPass = 1;
                maxFail = 0;
                timeoutMs = Integer.MAX_VALUE;
                colorOpen = false;
                break;
            case ACTION_CONFIG_2_ACTION_ALL_PASS:
                candidateActionList = Arrays.asList(FacialActionType.EYE_CLOSE, FacialActionType.HEAD_SHAKE_SIDE_TO_SIDE);
                actionOrderSeed = NO_SEED;
                totalActions = 2;
                minPass = 2;
                maxFail = 0;
                timeoutMs = 10 * 1000;
                break;

            case ACTION_CONFIG_2_ACTION_ALLOW_1_FAIL:
                candidateActionList = Arrays.asList(FacialActionType.EYE_CLOSE, FacialActionType.HEAD_SHAKE_SIDE_TO_SIDE);

                actionOrderSeed = NO_SEED;
                totalActions = 2;
                minPass = 1;
                maxFail = 1;
                timeoutMs = 10 * 1000;
                break;

            case ACTION_CONFIG_1_ACTION_ALL_PASS:
                candidateActionList = Arrays.asList(FacialActionType.EYE_CLOSE, FacialActionType.HEAD_SHAKE_SIDE_TO_SIDE);

                actionOrderSeed = NO_SEED;
                totalActions = 1;
                minPass = 1;
                maxFail = 0;
                timeoutMs = 10 * 1000;
                break;

            case ACTION_CONFIG_ONLY_EYE_CLOSE:
                fixedActions = true;
                fixedActionList = Arrays.asList(FacialActionType.EYE_CLOSE);
                actionOrderSeed = NO_SEED;
                totalActions = 1;
                minPass = 1;
                maxFail = 0;
                // 1000 * 10000 gives 10,000,000 ms, far beyond the 10 second timeout of the other
                // presets.
                timeoutMs = 1000 * 10000;
                break;

            // Preset 0 and any unknown id, including ACTION_CONFIG_MAX_VALUE, get the two-action,
            // all-pass setup.
            case ACTION_CONFIG_ALL_ACTION_ALL_PASS:
            default:
                totalActions = 2;
                candidateActionList = Arrays.asList(FacialActionType.EYE_CLOSE, FacialActionType.HEAD_SHAKE_SIDE_TO_SIDE);

                actionOrderSeed = NO_SEED;
                minPass = 2;
                maxFail = 0;
                timeoutMs = 10 * 1000;
        }
    }
}
