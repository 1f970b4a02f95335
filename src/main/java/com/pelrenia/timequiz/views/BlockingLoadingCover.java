/*
 * Shows a loading cover that touches and cancel calls cannot close, while Back both closes it and
 * goes back on the host screen.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;

public class BlockingLoadingCover extends LoadingCover {

    public BlockingLoadingCover(Context context) {
        super(context);
        this.setCancelable(false);
        this.setCloseOnBack(true);
    }
}
