/*
 * Builds a top bar from XML attributes, with a left, a center and a right child that are each
 * either a built-in control or a layout inflated from an attribute. The constructor first chooses
 * the three views, then places them with RelativeLayout rules: left and right are pinned to the
 * sides, and the center is centered in the bar. When the center comes from a layout, it is also
 * kept between the side views by their ids. The views are kept in public final fields, and the
 * back button sends Back to the host activity. When no styled attributes are available, the bar
 * stays empty.
 */
package com.pelrenia.timequiz.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.pelrenia.timequiz.R;

public class Topbar extends RelativeLayout {

    /**
     * Each slot can be null; leftView and centerView are null when their flag or layout attribute
     * is absent.
     */
    public final View leftView;
    public final View centerView;
    public final View rightView;
    Context context;

    public Topbar(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The min_gap dimension is used as the horizontal margin on both sides of the side views.
        int padding = getResources().getDimensionPixelOffset(R.dimen.min_gap) ;

        //Get child resources
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Topbar);
        // Without a TypedArray the final fields are all set to null and no children are added.
        if (a == null) {
            leftView = null;
            centerView = null;
            rightView = null;
            return;
        }

        // Each flag is false unless set in XML, so a bare Topbar shows only the slots given as
        // layouts.
        boolean showBackButton = a.getBoolean(R.styleable.Topbar_showBackButton, false);
        boolean showCreditCount = a.getBoolean(R.styleable.Topbar_showCreditCount, false);
        boolean showUserButton = a.getBoolean(R.styleable.Topbar_showUserButton, false);
        boolean showMenuButton = a.getBoolean(R.styleable.Topbar_showMenuButton, false);
        String centerText = a.getString(R.styleable.Topbar_centerText);

        // The left slot takes, in order of priority, the back button, then the menu button, then
        // the leftLayout layout; for example, when both showBackButton and showMenuButton are set,
        // only the back arrow appears.
        if (showBackButton) {
            final ImageButton btn = new ImageButton(context);
            btn.setImageResource(R.drawable.icn_arrow);
            btn.setAdjustViewBounds(true);
            btn.setPadding(0,0,0,0);
            btn.setBackgroundResource(0);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)context).onBackPressed();
                }
            });
            leftView = btn;
        } else if (showMenuButton) {
            // The menu button gets no click listener here and is capped at topbar_icon_size in
            // width.
            ImageButton btn = new ImageButton(context);
            btn.setImageResource(R.drawable.icn_menu);
            btn.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.topbar_icon_size));
            btn.setAdjustViewBounds(true);
            btn.setPadding(0,0,0,0);
            btn.setBackgroundResource(0);
            leftView = btn;
        } else {
            int resId = a.getResourceId(R.styleable.Topbar_leftLayout, 0);
            leftView = resId != 0 ? inflate(context, resId, null) : null;
        }

        // Text given in centerText takes priority over centerLayout and is drawn as a white text
        // view in the text_big size.
        if (centerText == null) {
            int resId = a.getResourceId(R.styleable.Topbar_centerLayout, 0);
            centerView = resId != 0 ? inflate(context, resId, null) : null;
        } else {
            TextView center = new MTextView(context);
            center.setText(centerText);
            center.setTextAppearance(context, R.style.white_text);
            center.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_big));
            centerView = center;
        }

        // The right slot takes, in order of priority, a credit counter, then a user button, then
        // the rightLayout layout.
        if (showCreditCount) {
            TextView tv = new MTextView(context);
            // The credit icon sits to the left of the text with an 8dp gap, and no text is set
            // here.
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_credit_small, 0, 0,0 );
            tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, context.getResources().getDisplayMetrics()));
            tv.setTextAppearance(context, R.style.white_text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            tv.setGravity(Gravity.BOTTOM);
            rightView = tv;
        } else if (showUserButton) {
            ImageButton btn = new ImageButton(context);
            btn.setImageResource(R.drawable.icn_user);
            btn.setAdjustViewBounds(true);
            btn.setPadding(0, 0, 0, 0);
            btn.setBackgroundResource(0);
            rightView = btn;
        } else {
            int resId = a.getResourceId(R.styleable.Topbar_rightLayout, 0);
            // Falls back to an empty Space, so the right slot is filled whenever attributes were
            // read.
            rightView = resId != 0 ? inflate(context, resId, null) : new Space(context);
        }

        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();

        LayoutParams centerLParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        if (leftView != null) {
            // The fixed ids 1, 3 and 2 for left, right and center let the center's RIGHT_OF and
            // LEFT_OF rules point at the side views.
            leftView.setId(1);
            // The left view is as wide as the top_bar_height dimension, which makes a square slot
            // next to the bar's edge.
            LayoutParams leftLParams = new LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.top_bar_height),
                    LayoutParams.WRAP_CONTENT);
            leftLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftLParams.addRule(CENTER_VERTICAL);
            leftLParams.setMargins(padding, 0, padding, 0);
            this.addView(leftView, leftLParams);

            // Only a center that comes from a layout is bounded by the side views; centered text
            // may extend under them.
            if (centerText == null) {
                centerLParams.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
            }
        }

        if (rightView != null) {
            rightView.setId(3);
            LayoutParams rightLParams;
            // The credit counter takes only the width of its text, while other right views get a
            // top_bar_height wide slot.
            if (showCreditCount) {
                rightLParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
            } else {
                rightLParams = new LayoutParams(
                        getResources().getDimensionPixelOffset(R.dimen.top_bar_height),
                        LayoutParams.MATCH_PARENT);
            }
            rightLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLParams.addRule(CENTER_VERTICAL);
            rightLParams.setMargins(padding, 0, padding, 0);
            this.addView(rightView, rightLParams);

            if (centerText == null) {
                centerLParams.addRule(RelativeLayout.LEFT_OF, rightView.getId());
            }
        }

        if (centerView != null) {
            centerView.setId(2);
            // CENTER_IN_PARENT is added along with any RIGHT_OF and LEFT_OF rules, so a layout
            // center stays centered within the space between the side views.
            centerLParams.addRule(CENTER_IN_PARENT);
            this.addView(centerView, centerLParams);
        }

    }

}
