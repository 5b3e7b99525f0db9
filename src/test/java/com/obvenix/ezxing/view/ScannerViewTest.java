/*
 * Feeds synthetic NV21 preview frames straight to ScannerView.onPreviewFrame and checks what its
 * parsing listener receives. setUp registers a shadow back camera, runs the view's surface
 * callbacks, and opens the camera only to learn the preview size that frame() draws to. Results
 * are awaited by polling while idling the main looper, since the listener may be called later.
 */
package com.obvenix.ezxing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvenix.ezxing.DecodeType;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** Preview frames go through ScannerView's decode path (RandomBinarizer + QR reader). */
@RunWith(RobolectricTestRunner.class)
public class ScannerViewTest {

    private static final String CODE = "https://metro.example.com/ride?id=42";

    private ScannerView view;
    private Camera camera;
    private String result;
    private DecodeType type;

    @Before
    public void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Registered before the view is created, so camera 0 exists when the view or Camera.open
        // looks it up.
        ShadowCamera.addCameraInfo(0, info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ScannerView(activity);
        view.setOnParsingCompleteListener((text, time, t) -> {
            result = text;
            type = t;
        });
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        // Calling surfaceCreated on each callback the holder keeps runs the view's surface setup
        // as a real surface would.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        camera = Camera.open(0);
    }

    @Test
    public void frameWithQrCodeIsReported() throws Exception {
        view.onPreviewFrame(frame(camera, CODE), camera);
        waitForResult(5000);
        assertEquals(CODE, result);
        assertEquals(DecodeType.URL, type);
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        view.onPreviewFrame(frame(camera, null), camera);
        // A blank frame gives no result within two seconds; the next frame with a code is still
        // decoded, so one failed frame does not stop scanning.
        waitForResult(2000);
        assertNull(result);

        view.onPreviewFrame(frame(camera, CODE), camera);
        waitForResult(5000);
        assertEquals(CODE, result);
    }

    /** An NV21 frame of the camera's preview size: light grey, with the QR code of text in the middle if not null. */
    public static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; for a 640x480
        // preview that is 307200 + 153600 = 460800.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, 0, w * h, (byte) 220);
        // Chroma 128 carries no colour, so only the luma values shape the image.
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        if (text != null) {
            // The code takes three quarters of the shorter side and is centred; for 640x480 that
            // gives side 360, left 140, top 60.
            int side = Math.min(w, h) * 3 / 4;
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (w - side) / 2;
            int top = (h - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Only the luma plane is written: dark modules get 20, light ones 220 like the
                    // background.
                    nv21[(top + y) * w + left + x] = (byte) (qr.get(x, y) ? 20 : 220);
                }
            }
        }
        return nv21;
    }

    private void waitForResult(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
