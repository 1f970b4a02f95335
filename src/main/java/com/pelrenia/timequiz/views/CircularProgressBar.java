/*
 * Builds a ring-style progress indicator from two stacked horizontal ProgressBars and a centred
 * label. The bottom bar stays full and shows the ring's background drawable. The top bar draws the
 * filled arc, and it is the only bar that setMax and setProgress reach. The label changes only
 * through setText, so it never follows the progress value on its own.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrenia.timequiz.R;

public class CircularProgressBar extends RelativeLayout {

    ProgressBar progressBar;
    TextView percentText;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = this.getResources();
        // Pinned at 100 of 100 so its drawable always shows in full behind the moving arc.
        ProgressBar bg = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bg.setMax(100);
        bg.setProgress(100);
        bg.setProgressDrawable(resources.getDrawable(R.drawable.circular_progress_bg));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(50);
        progressBar.setProgressDrawable(resources.getDrawable(R.drawable.circular_progress));

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        percentText = new MTextView(context);
        percentText.setText("100%");
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_small));
        percentText.setTextColor(resources.getColor(android.R.color.white));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Add order sets drawing order: background first, then the progress arc over it, then the
        // label last so it sits on top. Both bars share one LayoutParams that fills the parent.
        addView(bg, progressParams);
        addView(progressBar, progressParams);

        addView(percentText, textParams);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setText(String s) {
        percentText.setText(s);
    }

}
