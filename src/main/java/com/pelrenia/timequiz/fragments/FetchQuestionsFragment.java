/*
 * Runs the solo loading screen. onAttach resets the activity's quiz loader, starts the solo
 * question request and marks the player unavailable on the server. The view shows the player's
 * name, level and a short summary of the chosen categories. When a ProcessedEvent arrives on the
 * main thread, the fragment builds the SoloGame, removes itself and starts the activity's
 * countdown. The EventBus subscription lasts from onAttach to onDetach.
 */
package com.pelrenia.timequiz.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.SoloGameActivity;
import com.pelrenia.timequiz.events.ProcessedEvent;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.SoloGame;
import com.pelrenia.timequiz.views.MTextView;

import java.util.List;

import de.greenrobot.event.EventBus;

public class FetchQuestionsFragment extends BaseFragment {

    SoloGameActivity soloActivity;
    private GlobalState globalState;
    private Player player;

    @Override
    public void onAttach(Activity activity) {
        screenName = "Loading-solo";
        super.onAttach(activity);
        // Registered before the request starts, so a ProcessedEvent that arrives quickly is still
        // delivered to this fragment.
        EventBus.getDefault().register(this);
        soloActivity = (SoloGameActivity) activity;
        globalState = soloActivity.app;
        player = soloActivity.player;
        // The loader is reset before the new solo request is issued.
        soloActivity.quizLoader.reset();
        // The returned request handle is stored on the activity, along with the player's language,
        // the chosen category ids, the user hash and the game entity's version.
        soloActivity.requests = ServerApi.startSolo(soloActivity, globalState.getPlayer().lang, soloActivity.categoryIds, globalState.getUserHash(), globalState.getGameEntity().getVersion());

        // set status on server
        player.setStatus(Player.Status.unavailable, globalState.getUserHash());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fetch_questions, container, false);

        MTextView name = (MTextView) v.findViewById(R.id.name);
        MTextView level = (MTextView) v.findViewById(R.id.level);
        MTextView categories = (MTextView) v.findViewById(R.id.categories);

        name.setText(player.getDisplayName());
        level.setText(Integer.toString(player.getLevel()));
        categories.setText(describeCategories(soloActivity.categoryIds));
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When every category was chosen, this returns the single "all categories" string. Otherwise
     * it lists up to five names, one per line, and adds "..." if more were chosen. For example, 7
     * of 12 categories gives five lines and then "...".
     */
    private String describeCategories(List<Integer> categs) {
        String categories;
        int nb = categs.size();

        if (nb == globalState.getGameEntity().getCategories().size()) {
            categories = getString(R.string.AllCategories);
        } else {
            StringBuilder sb = new StringBuilder();
            List<String> cNames = globalState.getGameEntity().getCategoryNames(categs);
            int shown = Math.min(5, cNames.size());
            for (int i = 0; i < shown; i++) {
                sb.append(cNames.get(i)).append('\n');
            }
            if (nb > shown) {
                sb.append("...");
            }

            categories = sb.toString();
        }
        return categories;
    }


    /**
     * Does nothing if the activity is finishing. Otherwise it builds the session from the global
     * quiz loader, removes this fragment and then starts the countdown.
     */
    public void onEventMainThread(ProcessedEvent event) {
        // questions received from remote server
        if (!soloActivity.isFinishing()) {
            soloActivity.gameSession = new SoloGame(globalState.getQuizLoader(), soloActivity.categoryIds);
            soloActivity.getSupportFragmentManager().beginTransaction().remove(FetchQuestionsFragment.this).commit();
            soloActivity.countdownFragment.startCountdown();
        }
    }
}
