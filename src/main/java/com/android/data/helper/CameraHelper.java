package com.android.data.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;

/**
 * Takes the results of the camera, the system crop and the photo picker and hands the image file to
 * the registered callback.
 */
public class CameraHelper {

    public static final int CAMERA = 10101;

    public static final int CROP = 10105;

    private static final CameraHelper sInstance = new CameraHelper();

    private OnResultCallback mOnResultCallback;

    public static CameraHelper getInstance() {
        return sInstance;
    }

    private CameraHelper() {
    }

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        mOnResultCallback = onResultCallback;
    }

    /**
     * For CAMERA the camera (or the crop started by startSystemCrop) has already written target; for
     * other codes the picked image in data is copied into target.
     */
    public void onActivityResult(Activity activity, File target, int requestCode, Intent data) {
        if (mOnResultCallback == null) {
            return;
        }
        if (requestCode == CAMERA) {
            mOnResultCallback.onCameraResult(target);
            return;
        }
        if (data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             BufferedSink sink = Okio.buffer(Okio.sink(target))) {
            sink.writeAll(Okio.source(in));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mOnResultCallback.onPhotoResult(target);
    }

    /**
     * Opens the system crop on file, writing the result back into it; the result comes back to the
     * fragment with request code CROP.
     */
    public void startSystemCrop(Fragment fragment, File file) {
        Context context = fragment.requireContext();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .putExtra("crop", "true")
                .putExtra("output", uri)
                .putExtra("return-data", false)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, CROP);
    }

    public interface OnResultCallback {

        void onCameraResult(File file);

        void onPhotoResult(File file);
    }
}
