/*
 * Runs the friends drawer: onCreate reads the refresh interval, onCreateView binds the views and
 * wires the refresh button, and FriendsListView reports back through the ViewCallback methods. For
 * a Facebook-linked player, onResume starts refreshTask on the shared Handler and onPause removes
 * it. For an unlinked player, only the refresh button starts that chain. Each cycle reports the
 * player's own status and asks the server for the status of friends who play. onFinished and
 * onResult switch the drawer between the loading bar, the list and the network-error message with
 * its button.
 */
package com.pelrenia.timequiz.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.MenuActivity;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.views.FriendsListView;
import com.pelrenia.timequiz.views.MButton;
import com.pelrenia.timequiz.views.MTextView;
import com.pelrenia.timequiz.views.ViewCallback;

import java.util.List;

/**
 * Registers itself as the list's adapter listener, so list loading and network results come back
 * through onFinished and onResult.
 */
public class DrawerRightFragment extends BaseFragment implements ViewCallback {

    FriendsListView friendsList;
    ProgressBar loadingBar;
    MTextView badNetworkText;
    MButton refreshButton;
    /**
     * Created in onCreate; the refresh chain, the button's re-enable post and onPause's removal
     * all use this one Handler.
     */
    Handler handler;
    /**
     * Milliseconds between status cycles, set once in onCreate.
     */
    long refreshDelay;

    private MenuActivity menuActivity;

    GlobalState globalState;
    Player player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

        menuActivity = (MenuActivity) getActivity();

        globalState = menuActivity.getGlobalState();
        player = globalState.getPlayer();
        // The game setting is in seconds; for example, 30 gives 30000 ms, and the 1000L literal
        // makes the product a long.
        refreshDelay = globalState.getGameEntity().getGameParams().getUpdateFriendsDelay() * 1000L;
        // A zero setting would repost the task with no delay between cycles, so 10 seconds is used
        // instead.
        if (refreshDelay == 0) {
            refreshDelay = 10000L;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.drawer_right, container, false);
        friendsList = (FriendsListView) v.findViewById(R.id.list_view);
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        badNetworkText = (MTextView) v.findViewById(R.id.badNetworkMessage);
        refreshButton = (MButton) v.findViewById(R.id.badNetworkRefresh);

        friendsList.setAdapterListener(this);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Removing any pending run before posting keeps a single chain going when the
                // button is pressed mid-cycle.
                handler.removeCallbacks(refreshTask);
                handler.post(refreshTask);
                // The button stays disabled for 5000 ms after a press.
                view.setEnabled(false);
                // prevent spam-clicks
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 5000);
            }
        });

        // An unlinked player gets one list update here; a linked player's updates come from the
        // chain that onResume starts.
        if (!player.isFBLinked()) {
            friendsList.requestUpdate();
        }

        return v;
    }


    /**
     * Each run schedules itself again, so at most one post should be pending. Until getPlayingFriendIds
     * is non-null it polls every 100 ms without reporting anything.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // retry shortly while the friends list is not loaded yet
            List<String> friends = globalState.getPlayingFriendIds();
            if (friends != null) {
                ServerApi.reportStatus(player.getStatus(), globalState.getUserHash());
                ServerApi.checkFriendsStatus(friends, globalState.getUserHash());
                // Schedules the next cycle, refreshDelay after this one.
                handler.postDelayed(refreshTask, refreshDelay);
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onFinished() {
        // Only the first completion replaces the loading bar with the list; later calls change
        // nothing.
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
            friendsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(boolean networkError) {
        // INVISIBLE rather than GONE keeps each view's space in the layout, so the list and the
        // error message swap in place.
        friendsList.setVisibility(networkError ? View.INVISIBLE : View.VISIBLE);
        badNetworkText.setVisibility(networkError ? View.VISIBLE : View.INVISIBLE);
        refreshButton.setVisibility(networkError ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // update cycle
        if (player.isFBLinked()) {
            handler.post(refreshTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also the chain that the refresh button starts for an unlinked player. The 100 ms retry
        // posts this same Runnable, so this also cancels a pending retry.
        handler.removeCallbacks(refreshTask);
    }

}
