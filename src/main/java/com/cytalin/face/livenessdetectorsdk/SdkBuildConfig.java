/*
 * Holds one SDK build constant as a boxed Double.
 */
package com.cytalin.face.livenessdetectorsdk;

public final class SdkBuildConfig {
    public final static Double VALUE = Double.valueOf(130.1);
}
