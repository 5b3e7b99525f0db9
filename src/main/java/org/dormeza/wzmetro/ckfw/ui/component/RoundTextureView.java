/*
 * Clips the face check camera view to the largest circle that fits within its bounds, centred,
 * through an outline provider installed by the constructor.
 */
package org.dormeza.wzmetro.ckfw.ui.component;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.cytalin.camerasdk.ui.CameraRootView;

/**
 * Face check camera preview (a CameraRootView, so the camera module draws into it) clipped to a
 * circle.
 */
public class RoundTextureView extends CameraRootView {

    public RoundTextureView(Context context) {
        this(context, null);
    }

    public RoundTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the shorter side; for example, 400×600 gives size 400, left 0, top 100 and
                // an oval from (0, 100) to (400, 500).
                int size = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - size) / 2;
                int top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        // Without this, the outline would only shape shadows and the content would stay
        // rectangular.
        setClipToOutline(true);
    }
}
