/*
 * Reads an optional font index from XML attributes during construction, then sets the matching
 * typeface, obtained through FontCache, on the button.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.helpers.FontCache;

/**
 * Button drawn with one of the Ubuntu typefaces, picked by the CustomFont attribute
 * (0 = light, 1 = regular, 2 = bold).
 */
public class MButton extends Button {
    String[] fontFiles = new String[]{"Ubuntu-L.ttf", "Ubuntu-R.ttf", "Ubuntu-B.ttf"};
    /**
     * Default index, the regular weight; the code-only constructor always uses it.
     */
    int fontIndex = 1;

    public MButton(Context context) {
        super(context);
        applyFont();
    }

    public MButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAttributes(attrs);
        applyFont();
    }

    public MButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadFontAttributes(attrs);
        applyFont();
    }

    private void loadFontAttributes(AttributeSet attrs) {
        TypedArray fontAttributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomFont);
        if (fontAttributes != null) {
            // Falls back to 1 when the attribute is absent. Any value outside 0..2 makes applyFont
            // throw ArrayIndexOutOfBoundsException, since it indexes fontFiles directly.
            fontIndex = fontAttributes.getInteger(R.styleable.CustomFont_customFont, 1);
            fontAttributes.recycle();
        }
    }

    private void applyFont() {
        // Skipped in the layout editor's preview, where isInEditMode is true, so no font asset is
        // loaded there.
        if (!isInEditMode()) {
            setTypeface(FontCache.getTypeface(getContext(), fontFiles[fontIndex]));
        }
    }
}
