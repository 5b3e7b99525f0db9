package com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * <p/>
 * FacialActionVerificationResult is for containing the according values of different types of verification
 * status.
 */
public class FacialActionVerificationResult {
  /** 0 START: Detection not been started. */
  public static final int START      = 0;
  /** 1000 PASS: Detection passed. */
  public static final int PASS       = 1000;
  /** 1001 FAIL: Detection failed. */
  public static final int FAIL       = 1001;
  /** 1002 NOT_SURE: Have not decided if pass or not. */
  public static final int NOT_SURE   = 1002;
  /** 1003 TIME_OUT: Detection timed out. */
  public static final int TIME_OUT   = 1003;
  /** 1004 MOVE_ALERT: Detection moved phone alert. */
  public static final int MOVE_ALERT = 1004;
}
