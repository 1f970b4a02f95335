/*
 * Clips its image to a rectangle with rounded corners whose radius scales with the view's width.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    Path clipPath;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division happens before widening: a width of 200 gives 11, not 11.11.
        float radius = getWidth() / 18;
        clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so that the image itself is drawn inside the
        // rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
