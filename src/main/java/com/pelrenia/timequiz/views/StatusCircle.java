/*
 * Shows a status dot for a Player.Status, resolved by name and starting at offline.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelrenia.timequiz.DrawableIds;
import com.pelrenia.timequiz.helpers.ResourceLookup;
import com.pelrenia.timequiz.model.Player;

public class StatusCircle extends ImageView {

    private static Player.Status defaultStatus = Player.Status.offline;
    private Player.Status status = defaultStatus;

    public StatusCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateImage();
    }

    private void updateImage() {
        // Looks up dot_ plus the lower-cased status name in DrawableIds, so offline maps to
        // dot_offline.
        setImageResource(ResourceLookup.getResourceId("dot_" + status.toString().toLowerCase(), DrawableIds.class));
    }

    public void setStatus(Player.Status status) {
        // Null leaves the current status and image unchanged.
        if (status != null) {
            this.status = status;
            updateImage();
        }
    }

    public Player.Status getStatus() {
        return status;
    }
}
