/*
 * Holds the outcome of one processed frame. fromString fills it from a JSON text, and callers then
 * read the public fields. fromString copies the scalar fields, the eye, mouth and chin
 * coordinates, and three integer arrays out of the JSON. toString reports only the session state
 * and two of the lists. Until a parse succeeds, mouthPosition and chinPosition are null, while
 * both eye positions are (0.0, 0.0).
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

import android.util.Pair;

import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LivenessFrameResult represents the result of processing one frame.
 */
public class LivenessFrameResult {
  /**
   * Named codes: NONE is zero and the other four run consecutively from 1000.
   */
  public static final Integer NONE = 0;
  public static final Integer ACTION_PENDING = 1000;
  public static final Integer ACTION_RUNNING = 1001;
  public static final Integer ACTION_SUCCEEDED = 1002;
  public static final Integer ACTION_FAILED = 1003;

  public int returnCode;
  public int sessionState;
  public boolean actionChanged;
  public int currentActionIndex;
  public int remainTimeoutMillis;
  /**
   * Stays null until fromString reaches the mouthPosition key; chinPosition below behaves the same
   * way.
   */
  public Pair<Double, Double> mouthPosition;
  public Pair<Double, Double> chinPosition;
  public ArrayList<Integer> actionTypes = new ArrayList<>();
  public ArrayList<Integer> actionResults = new ArrayList<>();
  public ArrayList<Integer> errorCodesInAction = new ArrayList<>();
  /**
   * Defaults to (0.0, 0.0), so readers get a pair even when no parse has run.
   */
  public Pair<Double, Double> leftEyePosition = new Pair<>(new Double(0.0), new Double(0.0));
  public Pair<Double, Double> rightEyePosition = new Pair<>(new Double(0.0), new Double(0.0));

  /**
   * Read object from JSONObject string.
   * @param frameResult the JSON string that representing a LivenessFrameResult object
   * @return if succeeded
   */
  public boolean fromString(String frameResult) {
    // A missing key or a value of the wrong type raises JSONException, which ends the parse at
    // that point. Fields assigned earlier in the block keep their new values, and the method
    // returns false.
    try {
      LogUtil.d("LivenessFrameResult", "Read LivenessFrameResult from String: " + frameResult);

      JSONObject object = new JSONObject(frameResult);
      returnCode = object.getInt("rtn");
      sessionState = object.getInt("sessionState");
      actionChanged = object.getBoolean("isActionChanged");
      currentActionIndex = object.getInt("currentActionIndex");
      remainTimeoutMillis = object.getInt("remainTimeoutMilliSecond");

      // Both eyes come from one nested eyePosition object, each with its own x and y doubles; a
      // leftEye with x 0.3 and y 0.4 becomes the pair (0.3, 0.4).
      JSONObject eyePosition = object.getJSONObject("eyePosition");
      JSONObject leftEye = eyePosition.getJSONObject("leftEye");
      JSONObject rightEye = eyePosition.getJSONObject("rightEye");
      leftEyePosition = new Pair<>(leftEye.getDouble("x"), leftEye.getDouble("y"));
      rightEyePosition = new Pair<>(rightEye.getDouble("x"), rightEye.getDouble("y"));

      JSONObject mouthPositionJObject = object.getJSONObject("mouthPosition");
      mouthPosition = new Pair<>(mouthPositionJObject.getDouble("x"),
          mouthPositionJObject.getDouble("y"));

      JSONObject chinPositionJObject = object.getJSONObject("chinPosition");
      chinPosition = new Pair<>(chinPositionJObject.getDouble("x"),
          chinPositionJObject.getDouble("y"));

      // The JSON key here is errorCodeOfInAction, which differs from the field name.
      JSONArray errorCodes = object.getJSONArray("errorCodeOfInAction");
      for (int i = 0; i < errorCodes.length(); ++i) {
        errorCodesInAction.add(errorCodes.getInt(i));
      }

      JSONArray actionTypesJSONArray = object.getJSONArray("actionTypes");
      for (int i = 0; i < actionTypesJSONArray.length(); ++i) {
        actionTypes.add(actionTypesJSONArray.getInt(i));
      }

      // Unlike the other arrays, each element here is an object, and only its integer state member
      // is kept; an element {"state":1002} adds 1002.
      JSONArray actionResultsJSONArray = object.getJSONArray("actionResults");
      for (int i = 0; i < actionResultsJSONArray.length(); ++i) {
        actionResults.add(actionResultsJSONArray.getJSONObject(i).getInt("state"));
      }
    } catch (JSONException e) {
      LogUtil.e("LivenessFrameResult", "JSONException at LivenessFrameResult::fromString, "
          + "frameResult = " + frameResult, e);
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "SessionState: " + sessionState +
        ", actionTypes: " + actionTypes.toString() +
        ", actionResults: " + actionResults.toString();
  }
}
