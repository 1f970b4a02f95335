/*
 * Checks connectivity through the system ConnectivityManager, reached from GlobalState's
 * application instance. It also shows a dialog that cannot be cancelled with back or an outside
 * touch. The dialog's button checks isOnline again and either runs the retry callback or opens a
 * new copy of the dialog, repeating until a check succeeds.
 */
package com.pelrenia.timequiz.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.R;

/** Network state and the no-internet dialog. */
public class NetworkHelper {

    public static boolean isOnline() {
        // Needs GlobalState.onCreate to have run, since getInstance returns null before that.
        ConnectivityManager cm = (ConnectivityManager) GlobalState.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // When there is no active network, info is null, which counts as offline.
        return info != null && info.isConnected();
    }

    /** Shows the dialog; its button runs retry once the network is back, else shows it again. */
    public static AlertDialog showNoInternetDialog(final Activity activity, final RetryCallback retry) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.NoInternetAccessTitle)
                .setMessage(R.string.NoInternetAccessMessage)
                .setPositiveButton(R.string.retryButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The check runs on the tap itself, so retry runs only once the network is
                        // back.
                        if (isOnline())
                            retry.onRetry();
                        else
                            showNoInternetDialog(activity, retry);
                    }
                })
                .show();
    }
}
