/*
 * Names which camera is meant: the rear or the front-facing one.
 */
package com.obvenix.ezxing.camera.open;

public enum CameraFacing {
    BACK,
    FRONT
}
