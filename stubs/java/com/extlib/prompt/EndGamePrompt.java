// Stand-in for the rate-the-app prompt library (com.extlib.prompt.EndGamePrompt): a small replacement.
// prepare counts finished games; show asks once, after GAMES_BEFORE_ASKING games, whether to rate
// the app. Texts are the app's strings rta_dialog_title, _message, _ok, _no, _cancel, looked up by name.
package com.extlib.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class EndGamePrompt {
    private static final int GAMES_BEFORE_ASKING = 3;
    private static final String PREFS = "end_game_prompt";
    private static final String GAMES = "games";
    private static final String NEVER = "never";

    public static void prepare(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        prefs.edit().putInt(GAMES, prefs.getInt(GAMES, 0) + 1).apply();
    }

    public static void show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean(NEVER, false) || prefs.getInt(GAMES, 0) < GAMES_BEFORE_ASKING)
            return;
        // Asked now: Later (cancel) asks again after as many games more.
        prefs.edit().putInt(GAMES, 0).apply();
        new AlertDialog.Builder(activity)
                .setTitle(text(activity, "rta_dialog_title"))
                .setMessage(text(activity, "rta_dialog_message"))
                .setPositiveButton(text(activity, "rta_dialog_ok"), (dialog, which) -> {
                    prefs.edit().putBoolean(NEVER, true).apply();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNegativeButton(text(activity, "rta_dialog_no"),
                        (dialog, which) -> prefs.edit().putBoolean(NEVER, true).apply())
                .setNeutralButton(text(activity, "rta_dialog_cancel"), null)
                .show();
    }

    private static String text(Activity activity, String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }
}
