package com.cytalin.camerasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The view PhotoModule draws the camera preview into. Apps may extend it to shape the preview
 * (the app's RoundTextureView does).
 */
public class CameraRootView extends TextureView {

    public CameraRootView(Context context) {
        super(context);
    }

    public CameraRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
