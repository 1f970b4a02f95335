/*
 * Progress bar whose progress layer is tinted and animated to show answer results. Three methods
 * start ValueAnimators that move the progress, the tint of the progress clip layer, or both. Each
 * animator raises the shared animating flag on start and lowers it on end or cancel. The
 * overridden setProgress reads that flag together with wrongAnswer. After a wrong answer, it snaps
 * the tint back to correctColor whenever progress is set outside an animation.
 */
package com.pelrenia.timequiz.views;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;

import com.pelrenia.timequiz.R;

public class GameProgressBar extends ProgressBar {
    int correctColor =           0xFF1ABB9C;
    int neutralColor =           0xFF10735F;
    /**
     * transparentErrorColor is errorColor with alpha 0. Under SRC_ATOP, a filter with alpha 0
     * leaves the layer's own pixels unchanged, so animating toward it fades the red tint out.
     */
    int errorColor =             0xFFFF5C5C, transparentErrorColor = Color.argb(0, Color.red(errorColor), Color.green(errorColor), Color.blue(errorColor));
    /**
     * This is the layer with id progress inside the progress drawable. The drawable must be a
     * LayerDrawable holding a ClipDrawable with that id, or the constructor throws
     * ClassCastException.
     */
    ClipDrawable progressClip;
    /**
     * animating is one flag for every animator, so when animations overlap, the first one to end
     * or cancel clears it. wrongAnswer is set only by animateProgress and setProgressWrongAnswer,
     * and it stays until one of them sets it again.
     */
    boolean animating, wrongAnswer;

    public GameProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressClip = (ClipDrawable) ((LayerDrawable) this.getProgressDrawable()).findDrawableByLayerId(R.id.progress);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Moves progress from the current value to the target over 400 ms while holding the tint at
     * correctColor, since the colour animates from correctColor to itself. wrongAnswer is left
     * unchanged.
     */
    public void setProgressValid(int progress) {

        ValueAnimator colorAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("progressValues", this.getProgress(), progress),
                PropertyValuesHolder.ofObject("colorValues", new ArgbEvaluator(), correctColor, correctColor)
        );
        //now define what you want to happen whenever an animation step takes place.
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //get both the progress value and the interpolated colour value from the
                // Animator that triggered this method.
                Integer progress = (Integer) animation.getAnimatedValue("progressValues");
                Integer color = (Integer) animation.getAnimatedValue("colorValues");

                //and apply them as the progress and the tint of the progress layer.
                GameProgressBar.this.setProgress(progress);
                progressClip.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }
        });

        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //empty
            }
        });

        colorAnimator.setInterpolator(new AccelerateInterpolator());
        colorAnimator.setDuration(400);
        colorAnimator.start();
    }

    /**
     * Records wrongAnswer, then moves progress to the target over 800 ms. Meanwhile the tint goes
     * from neutralColor to grey for a wrong answer, or to correctColor otherwise.
     */
    public void animateProgress(int progress, boolean wrongAnswer) {
        this.wrongAnswer = wrongAnswer;

        ValueAnimator colorAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("progressValues", this.getProgress(), progress),
                wrongAnswer ? PropertyValuesHolder.ofObject("colorValues", new ArgbEvaluator(), neutralColor, 0xFF828282) : PropertyValuesHolder.ofObject("colorValues", new ArgbEvaluator(), neutralColor, correctColor)
        );
        //now define what you want to happen whenever an animation step takes place.
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //get both the progress value and the interpolated colour value from the
                // Animator that triggered this method.
                Integer progress = (Integer) animation.getAnimatedValue("progressValues");
                Integer color = (Integer) animation.getAnimatedValue("colorValues");

                //and apply them as the progress and the tint of the progress layer.
                GameProgressBar.this.setProgress(progress);
                progressClip.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }
        });

        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //empty
            }
        });

        colorAnimator.setInterpolator(new AccelerateInterpolator());
        colorAnimator.setDuration(800);
        colorAnimator.start();
    }

    /**
     * Animates only the tint, for 800 ms, from errorColor to grey on a wrong answer or to
     * transparentErrorColor otherwise; progress is untouched.
     */
    public void setProgressWrongAnswer(boolean wrongAnswer) {
        this.wrongAnswer = wrongAnswer;

        ValueAnimator colorAnimator;
        if (wrongAnswer) {
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), errorColor, 0xFF828282);
        } else {
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), errorColor, transparentErrorColor);
        }

        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //get the interpolated colour value from the
                // Animator that triggered this method.
                Integer color = (Integer) animation.getAnimatedValue();

                //and apply it as the tint of the progress layer.
                progressClip.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }
        });

        colorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //empty
            }
        });

        colorAnimator.setInterpolator(new AccelerateInterpolator());
        colorAnimator.setDuration(800);
        colorAnimator.start();
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Outside animations, once a wrong answer has been recorded, every plain setProgress first
        // paints the layer correctColor. If this runs before progressClip is assigned, wrongAnswer
        // is still false, so progressClip is not touched.
        if (!animating && wrongAnswer) {
            progressClip.setColorFilter(new PorterDuffColorFilter(correctColor, PorterDuff.Mode.SRC_ATOP));
        }
        super.setProgress(progress);
    }

    /**
     * Uses integer arithmetic: progress 37 of max 80 gives 3700 / 80 = 46, returned as 46.0. max
     * must not be 0, because integer division by zero throws ArithmeticException.
     */
    public float getPercentage() {
        int progress = getProgress();
        int max = getMax();

        return progress * 100 / max;
    }
}
