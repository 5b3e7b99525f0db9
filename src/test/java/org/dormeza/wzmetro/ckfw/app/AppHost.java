package org.dormeza.wzmetro.ckfw.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.base.SupportFragment;
import com.android.common.manager.FragmentManager;

import app.melteren.storage.MelterenPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.ui.fragment.guide.Guide;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/**
 * Test host: the backend stand-in on this machine (the http layer's ckfw.server setting points the
 * app at it), the app launched from MainActivity, and waits that keep the main looper running.
 */
public final class AppHost {

    private static BackendServer backend;

    public static BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("ckfw.server", "http://127.0.0.1:" + backend.port());
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after (three times) the timeout. */
    public static void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        // Three times the given time: a loaded two-core machine runs the app's threads slower.
        long end = System.currentTimeMillis() + 3 * millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static ActivityController<MainActivity> running;

    public static MainActivity launch() throws Exception {
        return launch(null);
    }

    /**
     * Launches MainActivity with the given intent (null: the launcher's). The activity of an
     * earlier launch is destroyed first, so its page stack and bus subscriptions end with it.
     */
    public static MainActivity launch(Intent intent) throws Exception {
        backend();
        if (running != null) {
            try {
                running.pause().stop().destroy();
            } catch (RuntimeException e) {
                // An activity of an earlier test's environment may not take lifecycle calls any more.
            }
        }
        running = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return running.get();
    }

    public static SupportFragment top() {
        return FragmentManager.getInstance().getTopFragment();
    }

    /**
     * Waits until the interconnection gateway, which the app starts after each login, gave the app
     * its token; a start still running would go on into the next test, whose user is logged out.
     */
    public static void gatewayStarted() throws InterruptedException {
        waitFor("gateway token", () -> !MelterenPreferences.getAccessToken(RuntimeEnvironment.getApplication()).isEmpty(), 10000);
    }

    /**
     * Waits for the privacy agreement and taps its confirm button. On a fresh install it shows over
     * the guide, whose pages are then tapped through as a user does (the last one opens Start).
     */
    public static void agreeProtocol() throws InterruptedException {
        waitFor("privacy agreement", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.confirm_button);
        confirm.performClick();
        if (top() instanceof Guide) {
            Guide guide = (Guide) top();
            RecyclerView pages = (RecyclerView) guide.binding.viewpager.getChildAt(0);
            for (int i = 0; i < pages.getAdapter().getItemCount(); i++) {
                guidePage(guide, i).findViewById(R.id.next_btn).performClick();
                // Lets the pager's scroll to the next page run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
    }

    /** Waits until the guide shows the given page in full and returns its view. */
    public static View guidePage(Guide guide, int page) throws InterruptedException {
        RecyclerView pages = (RecyclerView) guide.binding.viewpager.getChildAt(0);
        waitFor("guide page " + page, () -> guide.binding.viewpager.getCurrentItem() == page
                && pages.findViewHolderForAdapterPosition(page) != null
                && pages.findViewHolderForAdapterPosition(page).itemView.getLeft() == 0, 5000);
        return pages.findViewHolderForAdapterPosition(page).itemView;
    }
}
