/*
 * Owns the camera, a decode HandlerThread and a main-looper result handler, and passes one preview
 * frame at a time between them. requestFrame arms a one-shot preview callback, onPreviewFrame
 * posts the frame to the decode thread, and decode reports success or failure to mResultHandler.
 * That handler either hands the text to the listener or arms the next frame. mState and mDecoding
 * together keep at most one frame in flight and stop the loop after a result or release.
 * dispatchDraw paints the viewfinder over the preview.
 */
package com.obvenix.ezxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvenix.ezxing.DecodeType;
import com.obvenix.ezxing.R;
import com.obvenix.ezxing.binarizer.RandomBinarizer;
import com.obvenix.ezxing.camera.open.CameraFacing;
import com.obvenix.ezxing.conts.Conts;
import com.obvenix.ezxing.decode.DecodeResult;
import com.obvenix.ezxing.listener.ParsingCompleteListener;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Summary：扫码视图
 * <p>
 * Shows the camera preview behind a viewfinder and decodes one preview frame at a time for a QR
 * code. A frame without a code asks for the next one; a decoded code goes to the
 * ParsingCompleteListener and scanning pauses until reset().
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ScannerView";
    /**
     * Whole-string digit pattern that typeOf uses to classify a result as NUMBER.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private final SurfaceView mSurfaceView;
    private final CameraFacing mFacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    /**
     * Laser offset below the frame's top edge, advanced on each draw.
     */
    private int mLaserY;

    private Camera mCamera;
    private ParsingCompleteListener mListener;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /** Conts.Result.PREVIEW while scanning, SUECCESS once a code was handed out. */
    private int mState = Conts.Result.PREVIEW;
    /**
     * True from the moment a frame is posted for decoding until its result message is handled;
     * requestFrame and onPreviewFrame refuse new frames meanwhile.
     */
    private boolean mDecoding;

    private final Handler mResultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Cleared before the state check, so reset can arm a frame again even when this result
            // is discarded.
            mDecoding = false;
            // Results that land after a success or release are dropped without calling the
            // listener.
            if (mState != Conts.Result.PREVIEW) {
                return;
            }
            if (msg.what == Conts.Scan.SUECCESS) {
                mState = Conts.Result.SUECCESS;
                DecodeResult result = (DecodeResult) msg.obj;
                if (mListener != null) {
                    mListener.onComplete(result.rawResult, result.handingTime, typeOf(result.rawResult));
                }
            } else {
                // No code in that frame, so the camera is armed for the next one.
                requestFrame();
            }
        }
    };

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScannerView);
        // The openFront attribute picks the front camera; without it the back camera is used.
        mFacing = a.getBoolean(R.styleable.ScannerView_openFront, false) ? CameraFacing.FRONT : CameraFacing.BACK;
        a.recycle();
        setWillNotDraw(false);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(this);
    }

    public void setOnParsingCompleteListener(ParsingCompleteListener listener) {
        mListener = listener;
    }

    /** Starts scanning again after a result. */
    public void reset() {
        // The state must be PREVIEW before requestFrame, which does nothing otherwise.
        mState = Conts.Result.PREVIEW;
        requestFrame();
    }

    /** Closes the camera and stops decoding; the view can't scan afterwards. */
    public void release() {
        // FAIL makes surfaceCreated skip opening the camera.
        mState = Conts.Result.FAIL;
        closeCamera();
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
        // Drops results already queued by the decode thread, so the listener is not called after
        // release.
        mResultHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mState == Conts.Result.FAIL) {
            return;
        }
        // The decode thread survives surface destruction and is reused when the surface comes
        // back; only release stops it.
        if (mDecodeThread == null) {
            mDecodeThread = new HandlerThread("ScannerDecode");
            mDecodeThread.start();
            mDecodeHandler = new Handler(mDecodeThread.getLooper());
        }
        try {
            int id = cameraId();
            mCamera = Camera.open(id);
            Camera.Parameters params = mCamera.getParameters();
            // A null size, meaning no size fits, leaves the camera's default preview size in
            // place.
            Camera.Size size = previewSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(params);
            mCamera.setDisplayOrientation(displayOrientation(id));
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // First frame request; every later one comes from the result handler or from reset.
            requestFrame();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "can't open the camera", e);
            closeCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the camera closes here; the state and the decode thread are kept for the next
        // surfaceCreated.
        closeCamera();
    }

    /** Hands the frame (NV21, the camera's preview size) to the decode thread. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Read once, so the check and the post use the same handler even if release clears the
        // field.
        final Handler decoder = mDecodeHandler;
        if (data == null || camera == null || decoder == null || mState != Conts.Result.PREVIEW || mDecoding) {
            return;
        }
        mDecoding = true;
        // The size is taken from the camera on this thread, before the post, and travels with the
        // frame.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decoder.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result result = null;
        try {
            // The whole frame is read as the luminance plane; NV21 stores that plane first, as
            // width times height bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = new QRCodeReader().decode(new BinaryBitmap(new RandomBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        }
        // Any reader or argument failure counts as no code, and the handler then requests another
        // frame.
        if (result == null) {
            mResultHandler.sendEmptyMessage(Conts.Scan.FAIL);
            return;
        }
        DecodeResult decodeResult = new DecodeResult();
        decodeResult.rawResult = result.getText();
        // Decode time in milliseconds, from source creation to the decoded result, passed to the
        // listener as text.
        decodeResult.handingTime = String.valueOf(System.currentTimeMillis() - start);
        mResultHandler.obtainMessage(Conts.Scan.SUECCESS, decodeResult).sendToTarget();
    }

    private void requestFrame() {
        if (mCamera != null && mState == Conts.Result.PREVIEW && !mDecoding) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The pending one-shot callback is cleared before the camera stops, so no frame is
            // delivered for a released camera.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private static DecodeType typeOf(String text) {
        if (text == null) {
            return DecodeType.TEXT;
        }
        // The email check runs before the URL check, so a mailto: link or an address counts as
        // EMAIL even if it would also match WEB_URL.
        if (text.startsWith("mailto:") || Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            return DecodeType.EMAIL;
        }
        if (Patterns.WEB_URL.matcher(text).matches()) {
            return DecodeType.URL;
        }
        if (NUMBER.matcher(text).matches()) {
            return DecodeType.NUMBER;
        }
        return DecodeType.TEXT;
    }

    private int cameraId() {
        int wanted = mFacing == CameraFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                return id;
            }
        }
        // Falls back to camera 0 when no camera faces the wanted way.
        return 0;
    }

    private int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, hence the inverted result: orientation 270 at rotation 0
            // gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 with the display at rotation 90 gives 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /** The largest preview size no bigger than 1920x1080. */
    private static Camera.Size previewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                // The area limit is 2073600 pixels; among fitting sizes the largest area wins, and
                // ties keep the first one listed.
                if (s.width * s.height <= 1920 * 1080 && (best == null || s.width * s.height > best.width * best.height)) {
                    best = s;
                }
            }
        }
        return best;
    }

    /** Masks everything but a centred square viewfinder and sweeps a laser line through it. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080x1920 view gives a side of 648 and a frame from (216, 636) to (864,
        // 1284).
        int side = Math.min(width, height) * 3 / 5;
        mFrame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        mPaint.setColor(getResources().getColor(R.color.viewfinder_mask));
        // Four rectangles cover the areas above, left of, right of and below the frame, leaving
        // the frame itself unmasked.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);
        if (side > 0) {
            // The laser moves 6 pixels per draw and wraps at the frame's height.
            mLaserY = (mLaserY + 6) % side;
            mPaint.setColor(getResources().getColor(R.color.viewfinder_laser));
            canvas.drawRect(mFrame.left + 4, mFrame.top + mLaserY, mFrame.right - 4, mFrame.top + mLaserY + 3, mPaint);
            if (mState == Conts.Result.PREVIEW) {
                // Only the frame area is redrawn, every 60 ms and only while scanning, so the
                // laser stops after a result or release.
                postInvalidateDelayed(60, mFrame.left, mFrame.top, mFrame.right, mFrame.bottom);
            }
        }
    }
}
