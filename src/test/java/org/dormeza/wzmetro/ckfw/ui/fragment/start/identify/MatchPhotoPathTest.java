package org.dormeza.wzmetro.ckfw.ui.fragment.start.identify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.android.common.bus.RxBus;
import com.cytalin.camerasdk.CameraManager;

import org.dormeza.wzmetro.ckfw.app.AppHost;
import org.dormeza.wzmetro.ckfw.app.MainActivity;
import org.dormeza.wzmetro.ckfw.bean.PersonCenterEvent;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.Start;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MatchPhotoPathTest {

    private ActivityController<MainActivity> app;

    /** Ends the app, so its presenters' bus subscriptions don't answer the next test's events. */
    @After
    public void closeApp() {
        if (app != null) {
            app.pause().stop().destroy();
        }
    }

    /**
     * Person centre's "certify" route: Start opens Identify, a valid name and ID number open MatchPhoto,
     * its preview starts on the front camera, and the liveness init fails (no licence here: the
     * licence check stays in force) into the presenter's error toast.
     */
    @Test
    public void identifyOpensMatchPhotoWhosePreviewStartsAndInitFailureIsShown() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppHost.backend();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.agreeProtocol();
        AppHost.waitFor("Start", () -> AppHost.top() instanceof Start, 10000);

        RxBus.get().post(new PersonCenterEvent.GoIdentifyPage(false));
        AppHost.waitFor("Identify", () -> AppHost.top() instanceof Identify, 10000);
        Identify identify = (Identify) AppHost.top();
        identify.binding.checkbox.setChecked(true);
        identify.binding.name.setText("张三");
        identify.binding.certifyNumber.setText("11010519491231002X");
        identify.binding.cerBtn.performClick();
        AppHost.waitFor("MatchPhoto", () -> AppHost.top() instanceof MatchPhoto, 10000);

        MatchPhoto page = (MatchPhoto) AppHost.top();
        page.binding.cytalinCameraPreviewView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        Object photoModule = ReflectionHelpers.getField(page, "mPhotoModule");
        CameraManager.CameraProxy camera = ReflectionHelpers.getField(photoModule, "cameraProxy");
        assertTrue(shadowOf(camera.getCamera()).isPreviewing());

        AppHost.waitFor("init failure toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("人脸识别出现错误："), 10000);
        // The native session's licence refusal: there is no licence here.
        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(text, text.contains("rtn: -11101"));
    }
}
