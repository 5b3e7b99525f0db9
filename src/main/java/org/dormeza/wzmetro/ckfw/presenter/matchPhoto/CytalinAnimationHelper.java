/*
 * Drives hint animations on the MatchPhoto fragment's binding: a fade-in for the hint text, and
 * scale animations on the start frame. Each method reads the binding anew and returns at once when
 * it is null, so calls made while no binding is present do nothing. The showHint flag gates only
 * the hint text; the two frame animations run regardless of it.
 */
package org.dormeza.wzmetro.ckfw.presenter.matchPhoto;

import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

import org.dormeza.wzmetro.ckfw.databinding.FragmentMatchPhotoBinding;
import org.dormeza.wzmetro.ckfw.ui.fragment.start.identify.MatchPhoto;

/**
 * The face check's hint animations on MatchPhoto: the action hint text fades in, the frame pulses
 * toward the face points of the action, and the aperture widens before the check starts.
 */
class CytalinAnimationHelper {

    /**
     * Length in milliseconds of each animation; the pulse plays it twice, shrinking once and
     * growing back once.
     */
    private static final long DURATION = 600;

    private final MatchPhoto mView;
    private final boolean mShowHint;

    CytalinAnimationHelper(MatchPhoto view, boolean showHint) {
        mView = view;
        mShowHint = showHint;
    }

    /**
     * Read on every call rather than stored, so the null checks see a binding that was cleared
     * later.
     */
    private FragmentMatchPhotoBinding binding() {
        return (FragmentMatchPhotoBinding) mView.binding;
    }

    void playHintTextAnimation(String text, int actionType) {
        if (binding() == null || !mShowHint) {
            return;
        }
        // The text is set before the view is made visible, so the fade starts with the new words.
        binding().cytalinDetectedHintText.setText(text);
        binding().cytalinDetectedHintText.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(DURATION);
        binding().cytalinDetectedHintText.startAnimation(fadeIn);
    }

    /**
     * Pulses the frame around the centre of the action's face points (preview fractions 0..1).
     */
    void playActionAnimation(int actionType, ArrayList<Pair<Double, Double>> location) {
        if (binding() == null) {
            return;
        }
        // With no points given, the pivot stays at the frame's centre.
        float x = 0.5f;
        float y = 0.5f;
        if (location != null && !location.isEmpty()) {
            double sumX = 0;
            double sumY = 0;
            for (Pair<Double, Double> point : location) {
                sumX += point.first;
                sumY += point.second;
            }
            // The pivot is the mean of the points; for example, (0.4, 0.5) and (0.6, 0.7) give
            // (0.5, 0.6). RELATIVE_TO_SELF treats these as fractions of the frame's own size.
            x = (float) (sumX / location.size());
            y = (float) (sumY / location.size());
        }
        // Shrinks to 90%, then REVERSE with one repeat grows it back, so a call lasts 2 × 600 =
        // 1200 ms and ends at full size.
        ScaleAnimation pulse = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, x, ScaleAnimation.RELATIVE_TO_SELF, y);
        pulse.setDuration(DURATION);
        pulse.setRepeatMode(ScaleAnimation.REVERSE);
        pulse.setRepeatCount(1);
        binding().cytalinStartFrame.startAnimation(pulse);
    }

    void playAperture() {
        if (binding() == null) {
            return;
        }
        // Grows the frame from 60% to full size about its centre.
        ScaleAnimation open = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        open.setDuration(DURATION);
        binding().cytalinStartFrame.startAnimation(open);
    }
}
