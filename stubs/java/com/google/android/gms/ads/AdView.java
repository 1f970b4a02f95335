// Stand-in for the ad view (com.google.android.gms.ads.AdView): a plain view; no ad service is
// served, so every load answers "no ad" (error code 3, no fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private a_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** load ad */
    public void a(b_2 request) {
        if (listener != null)
            listener.a(3);
    }
}
