package com.pelrenia.timequiz.helpers;

import android.graphics.Bitmap;

/** Gets a downloaded picture. */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
