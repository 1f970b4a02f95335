/*
 * Animates a ProgressBar from one value to another by setting its progress on every frame of a
 * standard view Animation.
 */
package com.pelrenia.timequiz.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation
{
    private ProgressBar progressBar;
    private float from;
    private float  to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to)
    {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        // The value is interpolated linearly: for example, from 20 to 80 at an interpolatedTime of
        // 0.5 gives 20 + 60 × 0.5 = 50.
        float value = from + (to - from) * interpolatedTime;
        // The cast cuts off the fraction toward zero, so 49.9 shows as 49.
        progressBar.setProgress((int) value);
    }
}
