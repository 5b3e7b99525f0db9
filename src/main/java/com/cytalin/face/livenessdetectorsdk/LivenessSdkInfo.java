package com.cytalin.face.livenessdetectorsdk;

/**
 * Version of this SDK, reported in the device info of a liveness package (version name 1.32.a).
 */
public class LivenessSdkInfo {
    public static final int versionCode = 132;
}
