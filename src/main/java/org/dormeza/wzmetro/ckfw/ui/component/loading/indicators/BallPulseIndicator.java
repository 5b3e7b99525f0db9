/*
 * Draws three balls in a row, centred in the indicator's bounds, and scales each one by its own
 * entry in scaleFloats. Each ball gets a looping animator that shrinks it and grows it back, and
 * the three animators start at staggered times so the pulse moves from left to right.
 */
package org.dormeza.wzmetro.ckfw.ui.component.loading.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import org.dormeza.wzmetro.ckfw.ui.component.loading.Indicator;

/**
 * 外部 --> 内部 --> 外部<br>
 * 图例：∴ - ∵ - ∴
 */
public class BallPulseIndicator extends Indicator {
    /**
     * Full size, which is both the start and the end value of every scale animation.
     */
    public static final float SCALE = 1.0f;

    //scaling ratio
    protected float[] scaleFloats = new float[] {SCALE,SCALE,SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // For example, in 100 by 100 bounds the radius is (100 - 8) / 8 = 11.5.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 8;
        // This puts the left ball one diameter plus one spacing left of centre; with the 100-pixel
        // example, x = 50 - 27 = 23.
        float x = getWidth() / 2f - (radius * 2 + circleSpacing);
        float y = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            // Each ball sits one diameter plus one spacing past the previous one, giving centres
            // at 23, 50 and 77 in the example.
            float translateX = x + radius * 2 * i + circleSpacing * i;
            canvas.translate(translateX, y);
            // The translate comes before the scale, so each ball shrinks around its own centre;
            // save and restore keep these transforms from carrying over to the next ball.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            // Each cycle goes 1 → 0.3 → 1 over 750 ms and repeats without end (-1 means infinite).
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            // The delays of 120, 240 and 360 ms make the left ball start first.
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, animation -> {
                // The animated value is written into the shared array, so the next draw call uses
                // it.
                scaleFloats[index] = (float) animation.getAnimatedValue();
                postInvalidate();
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
