/*
 * Uses the same drawing as BallPulseIndicator but reverses the start delays. The right ball pulses
 * first and the wave moves right to left. The animators write into the inherited scaleFloats array
 * that the parent's draw reads.
 */
package org.dormeza.wzmetro.ckfw.ui.component.loading.indicators;

import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * 内部 --> 外部 --> 内部<br>
 * 图例：∵ - ∴ - ∵
 */
public class RBallPulseIndicator extends BallPulseIndicator {

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Index 0, the left ball, now waits longest at 360 ms, and index 2, the right ball, starts
        // after 120 ms.
        int[] delays = new int[]{360, 240, 120};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            // Same 750 ms cycle from 1 down to 0.3 and back, repeating without end as in the
            // parent.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, animation -> {
                scaleFloats[index] = (float) animation.getAnimatedValue();
                postInvalidate();
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
