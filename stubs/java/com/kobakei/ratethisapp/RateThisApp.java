// Stand-in for the rate-the-app prompt library (com.kobakei.ratethisapp.RateThisApp): a small replacement.
// onStart counts finished games; showRateDialogIfNeeded asks once, after GAMES_BEFORE_ASKING games,
// whether to rate the app. Texts are the app's strings rta_dialog_title, _message, _ok, _no, _cancel,
// looked up by name.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final int GAMES_BEFORE_ASKING = 3;
    private static final String PREFS = "end_game_prompt";
    private static final String GAMES = "games";
    private static final String NEVER = "never";

    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(GAMES, prefs.getInt(GAMES, 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(NEVER, false) || prefs.getInt(GAMES, 0) < GAMES_BEFORE_ASKING)
            return;
        // Asked now: Later (cancel) asks again after as many games more.
        prefs.edit().putInt(GAMES, 0).apply();
        new AlertDialog.Builder(context)
                .setTitle(text(context, "rta_dialog_title"))
                .setMessage(text(context, "rta_dialog_message"))
                .setPositiveButton(text(context, "rta_dialog_ok"), (dialog, which) -> {
                    prefs.edit().putBoolean(NEVER, true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNegativeButton(text(context, "rta_dialog_no"),
                        (dialog, which) -> prefs.edit().putBoolean(NEVER, true).apply())
                .setNeutralButton(text(context, "rta_dialog_cancel"), null)
                .show();
    }

    private static String text(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
