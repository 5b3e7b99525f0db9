/*
 * Logs every camera error code it receives, and reacts only to the media-server-died code. For
 * that code it either throws a RuntimeException, when built with throwOnError, or shows a
 * one-button alert dialog on the given activity.
 */
package com.cytalin.camerasdk.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;

import com.cytalin.libcommon.utility.LogUtil;

public class CameraErrorHandler implements Camera.ErrorCallback {
  private static final String _TAG = "b";
  private Activity activity;
  private boolean throwOnError;

  public CameraErrorHandler(Activity activity, boolean throwOnError) {
    this.activity = activity;
    this.throwOnError = throwOnError;
  }

  @Override
  public void onError(int error, Camera camera) {
    LogUtil.e(_TAG, "Got camera error callback. error = " + error);
    if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
      if (throwOnError) {
        // The throw leaves the callback at once, so the dialog below is shown only when
        // throwOnError is false.
        throw new RuntimeException("Media server died.");
      }
      AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
      alertDialog.setTitle("错误信息");
      alertDialog.setMessage("摄像头故障，请重启应用");
      alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      alertDialog.show();
    }
  }
}
