/*
 * A LinearLayout that shows touch feedback by dropping to 60% opacity while pressed and going back
 * to full opacity when released.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Clickable row that dims while pressed.
 */
public class ClickLinearLayout extends LinearLayout {

    public ClickLinearLayout(Context context) {
        super(context);
    }

    public ClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Super runs first so the pressed state still reaches child and drawable states before the
        // opacity changes.
        setAlpha(pressed ? 0.6f : 1f);
    }
}
