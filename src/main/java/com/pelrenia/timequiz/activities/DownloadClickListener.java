/*
 * Opens the app's own store listing when the dialog button is pressed, building a market details
 * URI from the activity's package name.
 */
package com.pelrenia.timequiz.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The update dialog's button: opens the app's store page. */
public class DownloadClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    public DownloadClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity held here starts the view intent. The dialog and button arguments are
        // ignored.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
