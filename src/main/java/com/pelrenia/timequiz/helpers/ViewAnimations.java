/*
 * Builds ObjectAnimators for attention effects on views; callers start them. shake combines scale,
 * rotation and fade keyframes over one second, and its two shorter overloads default to no repeats
 * and intensity 1. shakeHorizontal slides the view sideways by a dimension-sized gap for half a
 * second.
 */
package com.pelrenia.timequiz.helpers;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.pelrenia.timequiz.R;

public class ViewAnimations {
    public static ObjectAnimator shake(final View targetView) {
        return shake(targetView, 0);
    }

    public static ObjectAnimator shake(final View targetView, int repeatCount) {
        return shake(targetView, repeatCount, 1f);
    }

    /**
     * Keyframe fractions are shares of the 1000 ms duration, so 0.1 is 100 ms. Every property
     * starts and ends at rest (scale 1, rotation 0, alpha 1), so repeats join without a jump.
     */
    public static ObjectAnimator shake(final View targetView, int repeatCount, float intensity) {
        // X and Y use the same values, so the view scales evenly. It drops to 0.9 by 100 ms, holds
        // to 200 ms, rises to 1.1 by 300 ms, holds until 900 ms, then returns to 1.
        PropertyValuesHolder scaleXKeyframes = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1.0f, 1f));

        PropertyValuesHolder scaleYKeyframes = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1.0f, 1f));

        // Degrees scaled by intensity: the view turns to -3 at 100 ms, holds to 200 ms, then flips
        // sign every 100 ms. Intensity 2 swings ±6 degrees, 0 removes rotation, and a negative
        // value mirrors the motion.
        PropertyValuesHolder rotationKeyframes = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.0f, 0f),
                Keyframe.ofFloat(0.1f, -3f * intensity),
                Keyframe.ofFloat(0.2f, -3f * intensity),
                Keyframe.ofFloat(0.3f, 3f * intensity),
                Keyframe.ofFloat(0.4f, -3f * intensity),
                Keyframe.ofFloat(0.5f, 3f * intensity),
                Keyframe.ofFloat(0.6f, -3f * intensity),
                Keyframe.ofFloat(0.7f, 3f * intensity),
                Keyframe.ofFloat(0.8f, -3f * intensity),
                Keyframe.ofFloat(0.9f, 3f * intensity),
                Keyframe.ofFloat(1.0f, 0f));

        // The view fades to 0.7 during the shrink and is fully opaque again from 300 ms.
        PropertyValuesHolder alphaKeyframes = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0.0f, 1f),
                Keyframe.ofFloat(0.1f, 0.7f),
                Keyframe.ofFloat(0.2f, 0.7f),
                Keyframe.ofFloat(0.3f, 1f),
                Keyframe.ofFloat(0.4f, 1f),
                Keyframe.ofFloat(0.5f, 1f),
                Keyframe.ofFloat(0.6f, 1f),
                Keyframe.ofFloat(0.7f, 1f),
                Keyframe.ofFloat(0.8f, 1f),
                Keyframe.ofFloat(0.9f, 1f),
                Keyframe.ofFloat(1.0f, 1f));

        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(targetView, scaleXKeyframes, scaleYKeyframes, rotationKeyframes, alphaKeyframes);
        animation.setDuration(1000);
        // REVERSE plays odd repeats backwards. repeatCount 0 plays once; 1 plays forward and then
        // backward, for 2000 ms in total.
        animation.setRepeatMode(ObjectAnimator.REVERSE);
        animation.setRepeatCount(repeatCount);
        return animation;
    }

    public static ObjectAnimator shakeHorizontal(final View targetView) {
        // min_gap is the dimension in whole pixels; the view swings between -min_gap and +min_gap.
        int min_gap = targetView.getResources().getDimensionPixelOffset(R.dimen.min_gap);
        // The turns are 0.16 apart, which is 80 ms at 500 ms: the view reaches its extremes at 50,
        // 130, 210, 290, 370 and 450 ms, and is back at 0 by 500 ms. TRANSLATION_X is set
        // absolutely, so any earlier offset is replaced and the view ends at 0.
        PropertyValuesHolder xKeyframes = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0.0f, 0f),
                Keyframe.ofFloat(0.1f, -min_gap),
                Keyframe.ofFloat(0.26f, min_gap),
                Keyframe.ofFloat(0.42f, -min_gap),
                Keyframe.ofFloat(0.58f, min_gap),
                Keyframe.ofFloat(0.74f, -min_gap),
                Keyframe.ofFloat(0.9f, min_gap),
                Keyframe.ofFloat(1f, 0f));

        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(targetView, xKeyframes);
        animation.setDuration(500);
        return animation;
    }

}
