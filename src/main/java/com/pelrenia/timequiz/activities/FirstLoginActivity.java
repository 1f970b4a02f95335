package com.pelrenia.timequiz.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelrenia.timequiz.DrawableIds;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.events.DownloadFinishedEvent;
import com.pelrenia.timequiz.events.UserLoadedEvent;
import com.pelrenia.timequiz.events.ServiceErrorEvent;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.FacebookRequests;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.helpers.ResourceLookup;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.PlayerStats;
import com.pelrenia.timequiz.model.Trophy;
import com.pelrenia.timequiz.views.LoadingCover;
import com.sromku.simple.fb.entities.Profile;

import java.util.Random;

/**
 * First-run login. The guest and Facebook paths both end in logIn, the server login.
 * The menu opens once every counted request has reported back.
 */
public class FirstLoginActivity extends BaseActivity {

    RelativeLayout layout;
    LoadingCover loadingCover;
    /**
     * Outstanding requests: one for the login, plus one per picture or cover download.
     * finishIfSynced lowers it on each successful UserLoadedEvent or any DownloadFinishedEvent, and a failed
     * login lowers it too.
     */
    int pendingSyncs;

    Player player;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pendingScreenName = "Login";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);
        layout = (RelativeLayout) findViewById(R.id.first_login_layout);
        createDialogs();
    }

    private void createDialogs() {
        loadingCover = new LoadingCover(this);
        // Not cancelable, so the cover stays up until login finishes.
        loadingCover.setCancelable(false);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_facebook);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnNo = (Button) dialog.findViewById(R.id.popup_no);
        Button btnYes = (Button) dialog.findViewById(R.id.popup_yes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (!isFinishing())
                    loadingCover.show();

                player = Player.newGuestPlayer();

                // Pick one of the bundled avatars at random
                int rand = new Random().nextInt(9) + 1;
                // nextInt(9) + 1 gives 1 to 9, so drawables avatar1 to avatar9 must exist.
                int id = ResourceLookup.getResourceId("avatar" + rand, DrawableIds.class);
                // Writes the avatar to the same photo path a Facebook login downloads its picture
                // into.
                ImageCache.saveResourceAsPng(FirstLoginActivity.this, id, player.getPhotoPath());

                // For a guest, picture holds the drawable name rather than a download source.
                player.picture = "avatar" + rand;

                logIn();
                Analytics.sendClick("login-guest");
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBtnFacebook(null);
                dialog.dismiss();
            }
        });
    }

    public void onClickBtnFacebook(View v) {
        FacebookRequests.logIn();
        Analytics.sendClick("login-fb");
    }

    public void onClickBtnGuest(View v) {
        dialog.show();
    }

    /**
     * A null error means the login call succeeded. Loading the profile then continues the flow in
     * onEvent(Profile).
     */
    public void onEvent(ServiceErrorEvent e) {
        if (e.error != null) {
            Log.w("FirstLoginActivity", e.error.getMessage());
            Toast.makeText(this, e.error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            if (!isFinishing())
                loadingCover.show();

            Log.i("FirstLoginActivity", "Logged in");
            FacebookRequests.loadProfile();
        }
    }

    /**
     * Each download is counted before it starts. The cover is fetched only when it is set.
     */
    public void onEvent(Profile e) {
        player = Player.newFBPlayer(e);

        pendingSyncs++;
        ServerApi.downloadToFilesDir(app, player.picture, player.getPhotoPath(), null);
        if (player.cover != null && !player.cover.isEmpty()) {
            pendingSyncs++;
            ServerApi.downloadToFilesDir(app, player.cover, player.getCoverPath(), null);
        }
        logIn();
    }

    final void logIn() {
        pendingSyncs++;
        // The count is raised before the call, so a reply delivered straight away cannot bring it
        // to zero too early.
        ServerApi.login(player.fbId, player.lang, player);
    }

    public void onEvent(UserLoadedEvent e) {
        if (e.error != null) {
            Log.w("FirstLoginActivity", e.error.getMessage());
            // The login is over: the cover goes so that the user can try again.
            Toast.makeText(this, e.error.getMessage(), Toast.LENGTH_LONG).show();
            pendingSyncs--;
            loadingCover.dismiss();
        } else {
            Log.d("FirstLoginActivity", e.userProfile.toString());

            // Trophies are checked against the new player's stats before the game entity is saved.
            PlayerStats stats = player.getStats();
            for (Trophy t : e.gameEntity.getTrophies()) {
                t.tryUnlock(stats.getStatByField(t.getUnlockDataName()));
            }

            app.setUserHash(e.hash);
            app.savePlayer(e.userProfile);
            app.saveGameEntity(e.gameEntity);
            // Clearing the new-user flag makes MainActivity go to the menu instead of this screen
            // on later launches.
            app.setNewUser(false);
            finishIfSynced();
        }
    }

    public void onEvent(DownloadFinishedEvent e) {
        // A failure still counts as one finished request, so a failed download does not hold back
        // the menu.
        finishIfSynced();
    }

    private void finishIfSynced() {
        // Pre-decrement: only the event that brings the count to exactly zero opens the menu, and
        // only once a login has gone through.
        if (--pendingSyncs == 0 && !app.isNewUser()) {
            player.setStatus(Player.Status.available, app.getUserHash());

            startActivity(new Intent(this, MenuActivity.class));
            finish();
            loadingCover.dismiss();
        }
    }
}
