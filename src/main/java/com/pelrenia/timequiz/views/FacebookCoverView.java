package com.pelrenia.timequiz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Once an image is set, this view keeps the 851 x 315 aspect ratio of a Facebook cover photo,
 * scaled to the available width.
 */

public class FacebookCoverView extends ImageView {
	public FacebookCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a drawable the normal ImageView measuring applies.
		if (this.getDrawable() != null) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Height is derived from width alone, e.g. width 1080 gives 1080 * 315 / 851 = 399
			// after integer truncation.
			this.setMeasuredDimension(width, width * 315 / 851);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
