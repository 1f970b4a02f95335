/*
 * Logs a guest in through the Facebook login and keeps a non-cancelable cover shown until the app
 * has both a user hash and a profile change. The constructor registers with the default EventBus
 * and then starts the login. Each of the two expected events lowers a shared counter, and the host
 * screen moves to the main activity once the counter reaches zero. An error or an empty hash
 * closes the cover without moving on. The cover unregisters when it stops.
 */
package com.pelrenia.timequiz.views;

import android.content.Context;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.activities.BaseActivity;
import com.pelrenia.timequiz.events.ProfileChangedEvent;
import com.pelrenia.timequiz.events.UserHashEvent;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;

public class GuestLoadingCover extends LoadingCover {
    private BaseActivity hostActivity ;
    /**
     * Kept only so the listener given to the login stays referenced for the cover's lifetime.
     */
    private final OnLoginListener request;
    /**
     * The number of events still needed: one user hash and one profile change.
     */
    private int pendingCount = 2;
    public GuestLoadingCover(Context ctx, OnLoginListener request) {
        super(ctx);
        // Registration comes before the login call so that events posted in answer to it reach
        // this cover.
        EventBus.getDefault().register(this);
        hostActivity = (BaseActivity) ctx;
        this.request = request;
        setCancelable(false);
        SimpleFacebook.getInstance().login(request);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with the registration in the constructor, so a closed
        // cover gets no more events.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(UserHashEvent event) {
        // An error or an empty hash is not counted, and the cover closes on the current screen.
        if (event.error != null) {
            Log.w("GuestToFBLoadingCover", event.error.getMessage());
            dismiss();
        } else if (event.userHash != null && !event.userHash.isEmpty()) {
            hostActivity.app.setUserHash(event.userHash);
            onStepDone();
        } else {
            dismiss();
        }
    }

    public void onEvent(ProfileChangedEvent event) {
        onStepDone();
    }

    // Leaves once both the user hash and the profile change have arrived
    private void onStepDone() {
        // The counter goes from 2 to 1 on the first event and to 0 on the second, in either order,
        // and only then leaves the screen; a repeated event of one kind also counts.
        if (--pendingCount == 0) {
            hostActivity.goToMainActivity();
            dismiss();
        }
    }
}
