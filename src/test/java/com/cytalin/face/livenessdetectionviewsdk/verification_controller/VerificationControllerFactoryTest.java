/*
 * Tests LivenessDetectorConfig validation on its own and then as seen from a verification
 * controller. The second test builds a controller with a config that cannot pass and waits for the
 * error to reach a proxy page through the main looper. That test is skipped unless the native
 * facial_action library is found on java.library.path.
 */
package com.cytalin.face.livenessdetectionviewsdk.verification_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cytalin.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FacialActionType;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerificationControllerFactoryTest {

    /**
     * Written by the proxy page's onInitializeFail handler and polled by the waiting loop.
     */
    private Throwable initError;

    /** The page's settings (MatchPhoto) pass; a fixed list shorter than the action count doesn't. */
    @Test
    public void configValidation() throws Exception {
        LivenessDetectorConfig config = new LivenessDetectorConfig();
        config.minPass = 2;
        config.usePredefinedConfig(0);
        config.validate();

        config.fixedActions = true;
        config.fixedActionList = Arrays.asList(FacialActionType.EYE_CLOSE);
        try {
            config.validate();
            // Reached only if validate accepts the list; an AssertionError is not an
            // IllegalArgumentException, so the catch below does not swallow it.
            throw new AssertionError("a one-action list for two actions passed");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("ActionCheckError"));
        }
    }

    /** An invalid config reaches the page's onInitializeFail through the controller's init thread. */
    @Test
    public void invalidConfigFailsControllerInit() throws Exception {
        assumeTrue("native stand-in not built", nativeLibraryBuilt());
        LivenessDetectorConfig config = new LivenessDetectorConfig();
        config.checkRoot = false;
        // One more required pass than there are actions can never be met, so the config is
        // invalid.
        config.minPass = config.totalActions + 1;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUpdateEventHandlerIf page = (ViewUpdateEventHandlerIf) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ViewUpdateEventHandlerIf.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onInitializeFail")) {
                        initError = (Throwable) args[0];
                    }
                    return null;
                });

        VerificationControllerFactory.createVerificationController(
                VerificationControllerFactory.VCType.WITHOUT_PRESTART, page,
                new ImageProcessParameter(false, 1.0f, 0.0f, 90), config, activity,
                new Handler(Looper.getMainLooper()));

        // The error comes from the controller's init thread by way of the main-looper Handler, so
        // the test polls for up to five seconds, idling the looper every 20 ms.
        long end = System.currentTimeMillis() + 5000;
        while (initError == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(IllegalArgumentException.class, initError.getClass());
    }

    private static boolean nativeLibraryBuilt() {
        // mapLibraryName gives the platform's file name, e.g. libfacial_action.so on Linux, which
        // is looked for in each library path entry.
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            if (new File(dir, System.mapLibraryName("facial_action")).exists()) {
                return true;
            }
        }
        return false;
    }
}
