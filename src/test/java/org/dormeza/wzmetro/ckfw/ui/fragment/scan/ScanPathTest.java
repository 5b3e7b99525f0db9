/*
 * Runs the web page's scan path end to end under Robolectric. A shadow back camera at index 0 and
 * a granted CAMERA permission let MainActivity reach Scan. The test fires ScannerView's surface
 * callbacks by hand and pushes preview frames through the shadow camera. A test-owned RxBus
 * subscription collects ScanResultEvents, and closeApp tears down both the app and that
 * subscription after each test.
 */
package org.dormeza.wzmetro.ckfw.ui.fragment.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.common.bus.RxBus;
import com.obvenix.ezxing.view.ScannerView;
import com.obvenix.ezxing.view.ScannerViewTest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.app.MainActivity;
import org.dormeza.wzmetro.ckfw.bean.common.CommonEvent;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanPathTest {

    /**
     * The text the second frame encodes. The result event must carry it unchanged.
     */
    private static final String CODE = "https://metro.example.com/ride?id=42";

    /**
     * Kept so closeApp can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> app;
    private Disposable results;

    /** Ends the app and the test's own bus subscription, so they don't answer the next test's events. */
    @After
    public void closeApp() {
        if (app != null) {
            app.pause().stop().destroy();
        }
        if (results != null) {
            results.dispose();
        }
    }

    /**
     * The web page's scan (as CommonWeb's bridge posts it): Start opens Scan, a frame without a code keeps
     * the page scanning, a frame with one goes back to the web page's callback and closes the page.
     */
    @Test
    public void webScanDecodesAQrFrameIntoTheCallbackEvent() throws Exception {
        // Registers camera 0 as back-facing with orientation 90 before the activity is built, so
        // the camera list is in place when Scan opens.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<CommonEvent.ScanResultEvent> events = new ArrayList<>();
        // Subscribed before launch, so any result posted during the path lands in the list.
        results = RxBus.get().toObservable(CommonEvent.ScanResultEvent.class).subscribe(events::add);
        AppHost.backend();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.agreeProtocol();
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);
        Start start = (Start) AppHost.top();

        // Posts what the web bridge posts: the event class to answer with, the callback name that
        // must come back on the result, and a flag.
        RxBus.get().post(new CommonEvent.GotoScanPage(CommonEvent.ScanResultEvent.class, "scanSuccess", true));
        AppHost.waitFor("Scan", () -> AppHost.top() instanceof Scan, 10000);
        ScannerView scanner = ((Scan) AppHost.top()).binding.scan;
        SurfaceView surface = (SurfaceView) scanner.getChildAt(0);
        // The fake surface holder creates no surface by itself, so each registered callback is
        // told by hand that the surface exists.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        // Reads the camera ScannerView opened from its private field, so frames can be pushed into
        // its preview callback.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");

        shadowOf(camera).invokePreviewCallback(ScannerViewTest.frame(camera, null));
        // Waits a second so any result from the frame with no code would have arrived before the
        // count is checked and Scan is confirmed still on top.
        Thread.sleep(1000);
        AppHost.waitFor("still scanning", () -> AppHost.top() instanceof Scan, 1000);
        assertEquals(0, events.size());

        shadowOf(camera).invokePreviewCallback(ScannerViewTest.frame(camera, CODE));
        AppHost.waitFor("scan result", () -> events.size() == 1, 10000);
        assertEquals(CODE, events.get(0).getResult());
        assertEquals("scanSuccess", events.get(0).getCallbackName());
        // This is an identity check: the same Start instance must be on top again once the page
        // closes.
        AppHost.waitFor("back to Start", () -> AppHost.top() == start, 10000);
    }
}
