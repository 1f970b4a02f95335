/*
 * Holds the six child views of one friend row, looked up once when the row is inflated so
 * PlayerAdapter can rebind recycled rows without searching the view tree again. The casts assume
 * the row layout uses these custom view types for these ids.
 */
package com.pelrenia.timequiz.adapters;

import android.view.View;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.views.MButton;
import com.pelrenia.timequiz.views.MTextView;
import com.pelrenia.timequiz.views.RoundedImageView;
import com.pelrenia.timequiz.views.SignalBars;
import com.pelrenia.timequiz.views.StatusCircle;

class PlayerViewHolder {
    public RoundedImageView photo;
    public MTextView name;
    public MTextView message;
    public MButton challenge;
    public SignalBars signalBars;
    public StatusCircle statusCircle;

    PlayerViewHolder(View v) {
        photo = (RoundedImageView) v.findViewById(R.id.photo);
        name = (MTextView) v.findViewById(R.id.name);
        message = (MTextView) v.findViewById(R.id.message);
        challenge = (MButton) v.findViewById(R.id.challenge);
        signalBars = (SignalBars) v.findViewById(R.id.signal_bars);
        statusCircle = (StatusCircle) v.findViewById(R.id.status_circle);
    }
}
