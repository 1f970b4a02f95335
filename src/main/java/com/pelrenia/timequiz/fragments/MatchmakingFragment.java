/*
 * Keeps the match state on MultiGameActivity (matchManager, matchController, gameSession) and
 * fills in a side-by-side card for the player and the opponent. Every subscriber is registered
 * from onAttach to onDetach. All of them except ConnectFailedEvent do nothing once the activity is
 * finishing. An error turns the cancel button into a retry button, which clears matchManager and
 * shows a new instance of this fragment, so the whole request starts again. A failed socket
 * connect is retried from retriesLeft before an error is shown.
 */
package com.pelrenia.timequiz.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrenia.timequiz.DrawableIds;
import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.events.ConnectFailedEvent;
import com.pelrenia.timequiz.events.ConnectionErrorEvent;
import com.pelrenia.timequiz.events.GameStartEvent;
import com.pelrenia.timequiz.events.CountdownStartEvent;
import com.pelrenia.timequiz.events.OpponentLeftEvent;
import com.pelrenia.timequiz.events.ProcessedEvent;
import com.pelrenia.timequiz.events.ReadyEvent;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.helpers.ResourceLookup;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.MultiGame;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.multiplayer.MultiGameSocket;
import com.pelrenia.timequiz.multiplayer.RobotGame;
import com.pelrenia.timequiz.multiplayer.RobotOpponent;
import com.pelrenia.timequiz.views.MButton;
import com.pelrenia.timequiz.views.MTextView;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Multiplayer loading screen. Attaching starts the match request, GameStartEvent fills in the
 * opponent, ProcessedEvent creates the robot or socket controller, and CountdownStartEvent hands over
 * to the game.
 */
public class MatchmakingFragment extends BaseFragment {

    MultiGameActivity multiActivity;
    private GlobalState globalState;
    private Player player;

    private MTextView roomText;
    private ImageView opponentPhoto;
    private MTextView opponentName;
    private MTextView opponentLevel;
    private MTextView opponentCountry;
    private MTextView playerWins;
    private MTextView opponentWins;
    private MTextView opponentCategories;
    private MTextView messageText;
    private MButton cancelButton;
    /**
     * With 3 retries there are four connect attempts: the first one from the ProcessedEvent
     * handler, then one for each ConnectFailedEvent while the count goes 3, 2, 1, 0. The next
     * failure shows the error.
     */
    private int retriesLeft = 3;

    @Override
    public void onAttach(Activity activity) {
        screenName = "Loading-multi";
        Log.d("MatchmakingFragment", "startMulti ==============(onAttach) SEND");
        super.onAttach(activity);
        EventBus.getDefault().register(this);
        multiActivity = (MultiGameActivity) activity;
        globalState = multiActivity.app;
        player = multiActivity.player;
        // The request carries againstFriendId along with the game language, the categories, the
        // user hash and the entity version. The returned handle is stored on the activity.
        multiActivity.requests = ServerApi.startMultiplayer(multiActivity, player.getGameLang(), multiActivity.categoryIds, globalState.getUserHash(), globalState.getGameEntity().getVersion(), multiActivity.againstFriendId);
        // set status on server
        player.setStatus(Player.Status.unavailable, globalState.getUserHash());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_matchmaking, container, false);

        // This local variable shadows the field, but both come from multiActivity.player.
        Player player = this.multiActivity.player;

        roomText = (MTextView) v.findViewById(R.id.room);
        ImageView playerPhoto = (ImageView) v.findViewById(R.id.photo);
        MTextView playerName = (MTextView) v.findViewById(R.id.fullname);
        MTextView playerLevel = (MTextView) v.findViewById(R.id.level);
        MTextView playerCountry = (MTextView) v.findViewById(R.id.country);
        MTextView playerCategories = (MTextView) v.findViewById(R.id.categories);
        playerWins = (MTextView) v.findViewById(R.id.victory_counter);
        opponentWins = (MTextView) v.findViewById(R.id.victory_counter2);
        opponentPhoto = (ImageView) v.findViewById(R.id.photo2);
        opponentName = (MTextView) v.findViewById(R.id.fullname2);
        opponentLevel = (MTextView) v.findViewById(R.id.level2);
        opponentCountry = (MTextView) v.findViewById(R.id.country2);
        opponentCategories = (MTextView) v.findViewById(R.id.categories2);
        messageText = (MTextView) v.findViewById(R.id.message);
        cancelButton = (MButton) v.findViewById(R.id.cancel);

        ImageCache.loadFromFiles(multiActivity, player.getPhotoPath(), playerPhoto);
        playerName.setText(player.getDisplayName());
        playerLevel.setText(Integer.toString(player.getLevel()));
        playerCountry.setText(player.lang.toUpperCase());
        playerCategories.setText(describeCategories(multiActivity.categoryIds));
        playerCategories.setVisibility(View.VISIBLE);
        opponentCategories.setVisibility(View.VISIBLE);

        // Win counters are hidden for a player who is not Facebook-linked, so GameStartEvent's
        // counts stay invisible for that player.
        if (!player.isFBLinked()) {
            playerWins.setVisibility(View.INVISIBLE);
            opponentWins.setVisibility(View.INVISIBLE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiActivity.onBackPressed();
                Analytics.sendClick("multiload-cancel");
            }
        });

        // A non-null opponent name means a specific friend is being waited for; only the text
        // before the first space goes into the waiting message.
        if (multiActivity.opponentName != null) {
            opponentName.setText(String.format(getString(R.string.WaitingFriendText), multiActivity.opponentName.split(" ")[0]));
        }

        // The room and server line are visible only in debug mode.
        if (!GlobalState.debugMode) {
            roomText.setVisibility(View.GONE);
        }

        showInfo(getString(R.string.searchingOpponent));
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(GameStartEvent event) {
        // The null check means only the first GameStartEvent is used, and a later one is ignored.
        // The retry button clears matchManager again so that a new fragment can accept a new
        // match.
        if (multiActivity.matchManager == null && !multiActivity.isFinishing()) {
            multiActivity.matchManager = event;
            if (event.gameEntity != null) {
                globalState.saveGameEntity(event.gameEntity);
            }

            // Robot opponents and pictures named with the "avatar" prefix resolve to a bundled
            // drawable through ResourceLookup; any other picture is loaded through ServerApi.
            if (event.isRobot || event.oponent.picture.startsWith("avatar")) {
                int avatarId = ResourceLookup.getResourceId(event.oponent.picture, DrawableIds.class);
                opponentPhoto.setImageResource(avatarId);
            } else {
                ServerApi.loadImage(event.oponent.picture, opponentPhoto);
            }

            opponentName.setText(event.oponent.name);
            opponentLevel.setText(event.oponent.level);
            opponentCountry.setText(event.oponent.country.toUpperCase());
            roomText.setText(event.room + "\n" + event.gameServerUrl);

            if (!event.isRobot) {
                // A count of -1 leaves the counter's existing text unchanged.
                if (event.nbWins != -1) {
                    playerWins.setText(Integer.toString(event.nbWins));
                }
                if (event.oponent.nbWins != -1) {
                    opponentWins.setText(Integer.toString(event.oponent.nbWins));
                }
            }

            opponentCategories.setText(describeCategories(event.oponent.categs));

            showMessage(R.string.prepareQuestion);
            // Hands the received questions to the activity's loader once the opponent card is
            // filled in.
            multiActivity.quizLoader.loadQuestions(event.questions);
        }
    }

    /**
     * Shows up to 5 names on tablets and 3 on other screens, with "..." when more were chosen. For
     * example, a phone with 4 chosen categories shows three lines and then "...". Choosing every
     * category shows the single "all categories" string.
     */
    private String describeCategories(List<Integer> categs) {
        int threshold;
        if (getResources().getString(R.string.screen_type).equals("tablet")) {
            threshold = 5;
        } else {
            threshold = 3;
        }

        String categories;
        int nb = categs.size();

        if (nb == globalState.getGameEntity().getCategories().size()) {
            categories = getString(R.string.AllCategories);
        } else {
            StringBuilder sb = new StringBuilder();
            List<String> cNames = globalState.getGameEntity().getCategoryNames(categs);
            int shown = Math.min(threshold, nb);
            for (int i = 0; i < shown; i++) {
                sb.append(cNames.get(i)).append('\n');
            }
            if (nb > threshold) {
                sb.append("...");
            }

            categories = sb.toString();
        }
        return categories;
    }

    public void onEventMainThread(ProcessedEvent event) {
        // questions received from remote server
        if (!multiActivity.isFinishing()) {
            // On failure, only the error message and the retry button are set; no session or
            // controller is created.
            if (event.error != null) {
                Log.w("MatchmakingFragment", event.error.getMessage());
                showError(getString(R.string.errorMessage));
            } else {
                multiActivity.gameSession = new MultiGame(multiActivity.app.getQuizLoader(), multiActivity.categoryIds);
                // For a robot match, two RobotGame objects are set up as each other's opponent. A
                // RobotOpponent is built with the second one and the match data; this code keeps
                // no reference to it.
                if (multiActivity.matchManager.isRobot) {
                    multiActivity.matchController = new RobotGame(multiActivity);
                    RobotGame robot = new RobotGame(multiActivity);
                    ((RobotGame) multiActivity.matchController).setOpponent(robot);
                    robot.setOpponent((RobotGame) multiActivity.matchController);
                    new RobotOpponent(multiActivity, robot, multiActivity.matchManager);
                } else {
                    multiActivity.matchController = new MultiGameSocket(multiActivity);
                    ((MultiGameSocket) multiActivity.matchController).connect("http://" + multiActivity.matchManager.gameServerUrl, multiActivity.matchManager.room);
                }
                showInfo(getString(R.string.synchroTime));
            }
        }
    }

    public void onEventMainThread(ConnectFailedEvent event) {
        if (retriesLeft > 0) {
            retriesLeft--;
            ((MultiGameSocket) multiActivity.matchController).connect("http://" + multiActivity.matchManager.gameServerUrl, multiActivity.matchManager.room);
        } else {
            // The "1" suffix separates a failure after all retries from the connection-error
            // message, which uses "2".
            showError(getString(R.string.errorMessage) + "1");
        }
    }

    public void onEventMainThread(ReadyEvent event) {
        if (!multiActivity.isFinishing()) {
            showInfo(getString(R.string.readyToStart));
        }
    }

    public void onEventMainThread(CountdownStartEvent event) {
        if (!multiActivity.isFinishing()) {
            // The fragment is removed before the countdown starts, and nothing happens if the
            // activity is finishing.
            multiActivity.getSupportFragmentManager().beginTransaction().remove(MatchmakingFragment.this).commit();
            multiActivity.countdownFragment.startCountdown();
        }
    }

    public void onEventMainThread(OpponentLeftEvent event) {
        if (!multiActivity.isFinishing()) {
            // Names the opponent from the stored match data in the abandonment message.
            showError(String.format(getString(R.string.errorMessageOpAbandoned), multiActivity.matchManager.oponent.name));
        }
    }

    public void onEventMainThread(ConnectionErrorEvent event) {
        if (!multiActivity.isFinishing()) {
            showError(getString(R.string.errorMessage) + "2");
        }
    }

    /**
     * Shows the message in red and turns the cancel button into a retry button; the new listener
     * replaces the one that called onBackPressed.
     */
    private void showError(String message) {
        displayMessage(message, R.color.red);
        cancelButton.setText(getString(R.string.retryButtonTitle));
        cancelButton.setBackgroundResource(R.drawable.answer_right);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing matchManager lets the next fragment's GameStartEvent handler take the
                // new match.
                multiActivity.matchManager = null;
                multiActivity.showFragment(new MatchmakingFragment());
            }
        });
    }

    private void showMessage(int resId) {
        showInfo(getString(resId));
    }

    private void showInfo(String message) {
        displayMessage(message, android.R.color.white);
    }

    /**
     * Hides the view while its color and text change, then shows it again; both info (white) and
     * error (red) messages go through here.
     */
    private void displayMessage(String message, int color) {
        messageText.setVisibility(View.INVISIBLE);
        messageText.setTextColor(getResources().getColor(color));
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }
}
