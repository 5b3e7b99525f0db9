/*
 * Reads the JSON result of one frame into public fields. The required keys are read with getInt or
 * getJSONArray, and a missing one makes parse return false. Face rects and the four points are
 * optional and default to an empty list or (0,0). A true result guarantees that currentActionIndex
 * can index actionTypes and that actionValues has a last entry, which the worker reads directly.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.util.Pair;

import com.cytalin.libcommon.utility.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One frame's result from the native session, parsed from its JSON string.
 */
public class DetectionResult {
    public int returnValue;
    public int frameId;
    public int sessionState;
    public int currentActionIndex;
    public boolean isActionChanged;
    public ArrayList<Integer> actionTypes = new ArrayList<>();
    public ArrayList<Integer> actionValues = new ArrayList<>();
    public ArrayList<Integer> faceRects = new ArrayList<>();
    public Pair<Double, Double> leftEye;
    public Pair<Double, Double> rightEye;
    public Pair<Double, Double> mouthCenter;
    public Pair<Double, Double> chin;

    /**
     * Returns false, leaving the fields unusable, when the string is not a result.
     */
    public boolean parse(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            returnValue = jo.getInt("return_value");
            frameId = jo.getInt("frame_id");
            sessionState = jo.getInt("session_state");
            currentActionIndex = jo.getInt("current_action_index");
            isActionChanged = jo.optBoolean("is_action_changed", false);
            readInts(jo.getJSONArray("action_types"), actionTypes);
            readInts(jo.getJSONArray("action_values"), actionValues);
            readInts(jo.optJSONArray("face_rects"), faceRects);
            leftEye = readPoint(jo, "left_eye");
            rightEye = readPoint(jo, "right_eye");
            mouthCenter = readPoint(jo, "mouth_center");
            chin = readPoint(jo, "chin");
            // Example: with action_types [10,70] and an index of 2, the index is out of range and
            // parse returns false.
            return currentActionIndex >= 0 && currentActionIndex < actionTypes.size() && !actionValues.isEmpty();
        } catch (JSONException e) {
            LogUtil.e("DetectionResult", "can't parse result: " + json, e);
            return false;
        }
    }

    private static void readInts(JSONArray array, ArrayList<Integer> out) throws JSONException {
        // Cleared first, so parsing into a reused object does not append to the old values.
        out.clear();
        // A missing optional array leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.getInt(i));
        }
    }

    private static Pair<Double, Double> readPoint(JSONObject jo, String key) throws JSONException {
        JSONArray xy = jo.optJSONArray(key);
        // A missing key gives (0,0). An array with fewer than two numbers throws, and parse then
        // returns false.
        return xy == null ? new Pair<>(0.0, 0.0) : new Pair<>(xy.getDouble(0), xy.getDouble(1));
    }
}
