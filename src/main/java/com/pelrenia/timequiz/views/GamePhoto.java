/*
 * Rounded image that can lay a low-time tint or a freeze tint over its drawable, with the strength
 * given as a percentage.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class GamePhoto extends RoundedImageView {
    int red = 255, green = 92, blue = 92, firstTintColor = Color.argb(0, red, green, blue);
    int secondRed = 33, secondGreen = 177, secondBlue = 239, secondTintColor = Color.argb(0, secondRed, secondGreen, secondBlue);
    Drawable tintedDrawable;

    public GamePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLowTimeTint(int percent) {

        // Clamped to 0..100, then mapped to alpha 0..204: 50 gives 102, so even 100 leaves the
        // image partly visible.
        if (percent >= 100)
            percent = 100;
        else if (percent <= 0)
            percent = 0;

        firstTintColor = Color.argb(percent * 204 / 100, red, green, blue);

        // Mutated once so the filter does not reach other views that use the same drawable. A
        // drawable must be set before the first call.
        if (tintedDrawable == null)
            this.tintedDrawable = this.getDrawable().mutate();

        tintedDrawable.setColorFilter(firstTintColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setFreezeTint(int percent) {
        if (percent >= 100)
            percent = 100;
        else if (percent <= 0)
            percent = 0;

        secondTintColor = Color.argb(percent * 204 / 100, secondRed, secondGreen, secondBlue);

        if (tintedDrawable == null)
            this.tintedDrawable = this.getDrawable().mutate();

        // Both methods filter the same drawable, and setColorFilter replaces the old filter, so
        // the last tint set is the one shown.
        tintedDrawable.setColorFilter(secondTintColor, PorterDuff.Mode.SRC_ATOP);
    }
}
