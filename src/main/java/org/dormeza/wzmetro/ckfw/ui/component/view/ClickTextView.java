/*
 * A text view that shows touch feedback by dropping to 60% opacity while pressed and going back to
 * full opacity when released.
 */
package org.dormeza.wzmetro.ckfw.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text button that dims while pressed.
 */
public class ClickTextView extends AppCompatTextView {

    public ClickTextView(Context context) {
        super(context);
    }

    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Super runs first so drawable states update before the opacity changes.
        setAlpha(pressed ? 0.6f : 1f);
    }
}
