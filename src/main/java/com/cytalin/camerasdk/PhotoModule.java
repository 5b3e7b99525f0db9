/*
 * Runs one camera through the page lifecycle and hands its NV21 preview frames, JPEG pictures and
 * recordings to the app's callbacks. Preview starts only once both the camera is open and a
 * SurfaceTexture is known, so either onResume or onSurfaceTextureAvailable can be the call that
 * starts it, whichever comes second. Preview frames cycle through a small pool of buffers:
 * onPreviewFrame posts each one to the app's handler and gives it back to the camera afterwards.
 * Recording starts when the preview starts, if a MediaRecordConfig has been set. Fields shared
 * with the handler and camera threads are read and written under the instance lock.
 */
package com.cytalin.camerasdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.TextureView;

import com.cytalin.camerasdk.error.CameraErrorHandler;
import com.cytalin.camerasdk.mediarecord.MediaMuxerThread;
import com.cytalin.camerasdk.mediarecord.RecordFilePath;
import com.cytalin.camerasdk.ui.CameraRootView;
import com.cytalin.camerasdk.utils.CameraUtil;
import com.cytalin.libcommon.utility.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * Runs one camera for a page: opened in onResume, previewed into the CameraRootView once its
 * surface exists, closed in onPause. The camera id, preview ratio and largest picture width come
 * from the activity's intent extras.
 */
public class PhotoModule implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {
    private static final String TAG = "PhotoModule";
    /**
     * Size of the buffer pool. While all three are held by handler callbacks, the camera has no
     * free buffer and skips frames.
     */
    private static final int PREVIEW_BUFFERS = 3;

    private Activity activity;
    private CameraRootView rootView;
    private int cameraId;
    private float previewRatio;
    private int maxPictureSize;
    private boolean planeMode;
    private boolean flashOn;

    private CameraManager.CameraProxy cameraProxy;
    private SurfaceTexture surfaceTexture;
    /**
     * Set only after startPreview succeeds. It gates capture, autoFocus and startRecord, and it
     * tells closeCamera whether a recording has to be stopped.
     */
    private boolean previewing;
    /**
     * Lets onSurfaceTextureAvailable tell whether the page is in the foreground before it opens
     * the camera.
     */
    private boolean resumed;
    /**
     * Holds the preview size the camera actually accepted. It sizes the callback buffers and the
     * recording, and getPreviewSize hands out copies so callers cannot change it.
     */
    private final Point previewSize = new Point();

    private CameraManager.CameraPreviewDataCallback previewDataCallback;
    private Handler previewHandler;
    private CameraManager.CameraPictureCallback pictureCallback;
    private CameraManager.MediaRecordCallback mediaRecordCallback;
    private MediaRecordConfig mediaRecordConfig;

    public void init(Activity activity, CameraRootView rootView) {
        this.activity = activity;
        this.rootView = rootView;
        CameraUtil.sContext = activity.getApplicationContext();
        Intent intent = activity.getIntent();
        // Defaults: camera 0, a 4:3 ratio, and a picture width of 0, which pictureSize treats as
        // no limit.
        cameraId = intent.getIntExtra("android.intent.extras.CAMERA_FACING", 0);
        previewRatio = intent.getFloatExtra("target-preview-ratio", 4f / 3f);
        maxPictureSize = intent.getIntExtra("max-picture-size", 0);
    }

    /**
     * planeMode: the subject is a flat document, focused continuously for pictures; otherwise a
     * face, focused as for video. flashOn lights the torch.
     */
    public void setPlaneMode(boolean planeMode, boolean flashOn) {
        this.planeMode = planeMode;
        this.flashOn = flashOn;
    }

    public void onStart() {
        // Registering the listener does not report a surface that already exists, so an existing
        // one is read directly here.
        rootView.setSurfaceTextureListener(this);
        if (rootView.isAvailable()) {
            surfaceTexture = rootView.getSurfaceTexture();
        }
    }

    public void onResume() {
        resumed = true;
        // If the surface is not ready yet, startPreview returns early and
        // onSurfaceTextureAvailable starts the preview later.
        openCamera();
        startPreview();
    }

    public void onPause() {
        // Cleared before closing, so a surface that arrives while paused does not reopen the
        // camera.
        resumed = false;
        closeCamera();
    }

    public void onStop() {
        // closeCamera does nothing when the camera is already closed, so onPause followed by
        // onStop is harmless.
        closeCamera();
        if (rootView != null) {
            rootView.setSurfaceTextureListener(null);
        }
    }

    public void onDestory() {
        onStop();
        // With activity null, openCamera returns early from now on, so init must be called again
        // before the module can be reused.
        activity = null;
        rootView = null;
        previewDataCallback = null;
        previewHandler = null;
        pictureCallback = null;
        mediaRecordCallback = null;
    }

    /** Frames are handed to callback on handler's thread. */
    public synchronized void setPreviewDataCallback(CameraManager.CameraPreviewDataCallback callback, Handler handler) {
        previewDataCallback = callback;
        previewHandler = handler;
        // If the camera is already open, buffers are attached now. Otherwise startPreview attaches
        // them.
        attachPreviewCallback();
    }

    public void setShutterRawDataCallback(CameraManager.CameraPictureCallback callback) {
        pictureCallback = callback;
    }

    /** The preview frames given to the detector are recorded while the preview runs. */
    public void setMediaRecordCallback(CameraManager.MediaRecordCallback callback, MediaRecordConfig config) {
        mediaRecordCallback = callback;
        mediaRecordConfig = config;
        // Does nothing until the preview is running; startPreview calls startRecord again once it
        // is.
        startRecord();
    }

    public Point getPreviewSize() {
        return new Point(previewSize);
    }

    /** Takes a JPEG picture for the shutter callback, after focusing when focusFirst; the preview then resumes. */
    public synchronized void captureWithCallBack(boolean focusFirst) {
        // Captured so that the picture callback can tell whether this camera is still the open one
        // when it fires.
        final CameraManager.CameraProxy proxy = cameraProxy;
        if (proxy == null || !previewing) {
            return;
        }
        final Camera.PictureCallback jpeg = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (pictureCallback != null) {
                    pictureCallback.onPictureTaken(data, proxy);
                }
                synchronized (PhotoModule.this) {
                    // takePicture stops the preview. It is restarted only if this same camera has
                    // not been closed or replaced in the meantime.
                    if (cameraProxy == proxy) {
                        camera.startPreview();
                    }
                }
            }
        };
        try {
            if (focusFirst) {
                proxy.getCamera().autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // The picture is taken whether or not focusing succeeded.
                        camera.takePicture(null, null, jpeg);
                    }
                });
            } else {
                proxy.getCamera().takePicture(null, null, jpeg);
            }
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "takePicture failed", e);
        }
    }

    public synchronized void autoFocus() {
        if (cameraProxy == null || !previewing) {
            return;
        }
        try {
            cameraProxy.getCamera().autoFocus(null);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "autoFocus failed", e);
        }
    }

    private synchronized void openCamera() {
        // A non-null proxy means the camera is already open, so the two call paths (onResume and
        // onSurfaceTextureAvailable) never open it twice.
        if (cameraProxy != null || activity == null) {
            return;
        }
        try {
            cameraProxy = CameraManager.open(cameraId);
            Camera camera = cameraProxy.getCamera();
            Camera.Parameters params = camera.getParameters();
            // When no size is returned, the camera's default preview size is kept.
            Camera.Size size = CameraUtil.getOptimalPreviewSize(params.getSupportedPreviewSizes(), previewRatio);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            Camera.Size picture = pictureSize(params.getSupportedPictureSizes());
            if (picture != null) {
                params.setPictureSize(picture.width, picture.height);
            }
            String focus = planeMode ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    : Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            List<String> focusModes = params.getSupportedFocusModes();
            // A focus mode the camera does not list is skipped, and its default mode is kept.
            if (focusModes != null && focusModes.contains(focus)) {
                params.setFocusMode(focus);
            }
            if (flashOn) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            camera.setParameters(params);
            // Read back after setParameters, so previewSize matches what the camera will deliver
            // even when no size was chosen above.
            Camera.Size actual = camera.getParameters().getPreviewSize();
            previewSize.set(actual.width, actual.height);
            camera.setDisplayOrientation(CameraUtil.getDisplayOrientation(activity, cameraId));
            camera.setErrorCallback(new CameraErrorHandler(activity, false));
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "can't open camera " + cameraId, e);
            // Releases a half-configured camera and nulls the proxy, so startPreview then returns
            // early.
            closeCamera();
        }
    }

    /** The largest picture no wider than max-picture-size (any width when it is not set). */
    private Camera.Size pictureSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                // Example: with a limit of 2000 and sizes 1920x1080, 2592x1944 and 1280x720, the
                // 2592-wide size is excluded and 1920x1080 wins as the largest area. Because the
                // comparison is strict, the first of two equal areas is kept.
                if ((maxPictureSize <= 0 || s.width <= maxPictureSize)
                        && (best == null || s.width * s.height > best.width * best.height)) {
                    best = s;
                }
            }
        }
        return best;
    }

    private synchronized void startPreview() {
        if (cameraProxy == null || surfaceTexture == null || previewing) {
            return;
        }
        try {
            cameraProxy.getCamera().setPreviewTexture(surfaceTexture);
            // Buffers go in before startPreview, so the first frames already have somewhere to
            // land.
            attachPreviewCallback();
            cameraProxy.getCamera().startPreview();
            // Must be set before startRecord, which returns unless previewing is true.
            previewing = true;
            startRecord();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "can't start preview", e);
        }
    }

    private synchronized void attachPreviewCallback() {
        if (cameraProxy == null || previewDataCallback == null) {
            return;
        }
        Camera camera = cameraProxy.getCamera();
        // NV21 uses 12 bits per pixel. At 640x480 that is 640*480*12/8 = 460800 bytes per buffer.
        int bufferSize = previewSize.x * previewSize.y * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        for (int i = 0; i < PREVIEW_BUFFERS; i++) {
            camera.addCallbackBuffer(new byte[bufferSize]);
        }
        camera.setPreviewCallbackWithBuffer(this);
    }

    private synchronized void startRecord() {
        if (!previewing || mediaRecordConfig == null || !mediaRecordConfig.enable) {
            return;
        }
        RecordFilePath file = new RecordFilePath(activity.getFilesDir().getPath() + "/video/", mediaRecordConfig.fileName);
        file.prepare();
        // The recording uses the preview dimensions, so frames from the buffers fill it exactly.
        MediaMuxerThread.startMuxer(file.getPath(), previewSize.x, previewSize.y, mediaRecordConfig, mediaRecordCallback);
    }

    private synchronized void closeCamera() {
        if (previewing) {
            // A recording can only have started while previewing, so it is stopped only in that
            // case.
            MediaMuxerThread.stopMuxer();
        }
        previewing = false;
        if (cameraProxy != null) {
            Camera camera = cameraProxy.getCamera();
            // The frame callback is removed before release, and nulling cameraProxy makes any
            // handler runnables still pending skip addCallbackBuffer on the released camera.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            cameraProxy = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final CameraManager.CameraPreviewDataCallback callback;
        final Handler handler;
        final CameraManager.CameraProxy proxy;
        // These fields are changed on other threads, so one consistent snapshot is taken under the
        // lock.
        synchronized (this) {
            callback = previewDataCallback;
            handler = previewHandler;
            proxy = cameraProxy;
        }
        if (callback == null || handler == null || proxy == null) {
            return;
        }
        // The callback runs on the handler's thread. The buffer is reused once run returns, so the
        // callback must not keep data beyond that point.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onPreviewFrame(data, proxy, proxy.getCameraId());
                } finally {
                    synchronized (PhotoModule.this) {
                        // The buffer goes back to the camera only while that camera is still open.
                        if (cameraProxy == proxy) {
                            proxy.getCamera().addCallbackBuffer(data);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        // While paused, only the surface is remembered, and onResume opens the camera later.
        if (resumed) {
            openCamera();
            startPreview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The camera stops before its preview target goes away. Returning true tells TextureView
        // it may release the surface.
        closeCamera();
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
