/*
 * Shows a connection-quality image, picked by naming convention from the current ConnectionQuality
 * and starting at offline.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelrenia.timequiz.DrawableIds;
import com.pelrenia.timequiz.events.ConnectionQuality;
import com.pelrenia.timequiz.helpers.ResourceLookup;

public class SignalBars extends ImageView {

    private static ConnectionQuality defaultState = ConnectionQuality.offline;
    private ConnectionQuality state = defaultState;

    public SignalBars(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateImage();
    }

    private void updateImage() {
        // The drawable name is bar_ plus the lower-cased enum name, resolved against DrawableIds;
        // for example, offline gives bar_offline.
        setImageResource(ResourceLookup.getResourceId("bar_" + state.toString().toLowerCase(), DrawableIds.class));
    }

    public void setSignalState(ConnectionQuality state) {
        // A null state is ignored, and the previous image stays.
        if (state != null) {
            this.state = state;
            updateImage();
        }
    }

    public ConnectionQuality getState() {
        return state;
    }
}
