/*
 * Builds one toggle button per category of the app's game entity, tracks the picks in
 * selectionMap, and on start hands the picked ids to the QuizActivity host and shows a game
 * fragment created by reflection. A category click flips its map entry, swaps the button's colours
 * and relabels the start button from selectedCount. The start button collects the true entries
 * into selectedIds; when none are true it goes through allCategoriesListener, which marks every
 * category true and starts again. The host must be a QuizActivity, and the arguments must carry a
 * class name.
 */
package com.pelrenia.timequiz.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.activities.QuizActivity;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.model.Category;
import com.pelrenia.timequiz.views.MButton;
import com.pelrenia.timequiz.views.MTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays a list of categories which the user can select in order to start a game from the selected categories.
 */
public class CategoryFragment extends BaseFragment {

    /**
     * The same activity as baseActivity, kept with its QuizActivity type for app, categoryIds and
     * showFragment.
     */
    QuizActivity host;

    //views
    MButton categoryButton;
    Fragment gameFragment;
    MButton startButton;

    //state
    int selectedCount;
    /**
     * Filled by startListener from the true entries of selectionMap, then given to
     * host.categoryIds as the same list object.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    /**
     * Keyed by category id; every category starts false in onCreateView, and only categoryListener
     * and allCategoriesListener change entries.
     */
    HashMap<Integer, Boolean> selectionMap = new HashMap<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (QuizActivity) activity;
        // A MultiGameActivity host gets its own analytics screen name; every other host is
        // reported as solo.
        if(activity instanceof MultiGameActivity ) {
            screenName = "ChooseCategs-multi";
        } else {
            screenName = "ChooseCategs-solo";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_category, container, false);
        LinearLayout buttonContainer = (LinearLayout) root.findViewById(R.id.container);

        if(host instanceof MultiGameActivity ) {
            String challenger = ((MultiGameActivity) host).opponentName;
            // The challenge message is filled in and shown only when the multi-game activity has
            // an opponent name; otherwise it keeps its layout visibility.
            if(challenger != null) {
                MTextView message = (MTextView) root.findViewById(R.id.message);
                message.setText(String.format(getString(R.string.challengeFrom), challenger));
                message.setVisibility(View.VISIBLE);
            }
        }
        startButton = (MButton) root.findViewById(R.id.start_game);
        startButton.setOnClickListener(startListener);

        for (Category category : host.app.getGameEntity().getCategories()) {
            categoryButton = (MButton) inflater.inflate(R.layout.category_button, buttonContainer, false);
            categoryButton.setText(category.getName());
            // The tag carries the category id, so the shared categoryListener can find the map
            // entry of whichever button was clicked.
            categoryButton.setTag(category.getId());
            selectionMap.put(category.getId(), false);
            categoryButton.setOnClickListener(categoryListener);
            buttonContainer.addView(categoryButton);
        }

        return root;
    }

    final void createGameFragment() {

        // On any of the three reflection failures the stack trace is printed and gameFragment
        // keeps its earlier value, which is null before the first success.
        String className = getArguments().getString("className");
        try {
            gameFragment = (Fragment) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    View.OnClickListener allCategoriesListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (Category category : host.app.getGameEntity().getCategories()) {
                // Every category is set true here, so the startListener call that follows finds a
                // non-empty selection.
                selectionMap.put(category.getId(), true);
            }
            startListener.onClick(view);
            Analytics.sendClick("ctg-all");
        }
    };


    View.OnClickListener startListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // HashMap iteration order, not button order, decides the order of the ids added here.
            for (Map.Entry<Integer, Boolean> entry : selectionMap.entrySet()) {
                if(entry.getValue()) {
                    selectedIds.add(entry.getKey());
                }
            }

            if(selectedIds.size() == 0) {
                allCategoriesListener.onClick(v);
                return;
            }

            createGameFragment();
            host.categoryIds = selectedIds;

            host.showFragment(gameFragment);
        }
    };

    View.OnClickListener categoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            final Integer categoryId = (Integer) view.getTag();
            // The value before the click picks the branch and is flipped afterwards, so two clicks
            // bring a button back to its first look and leave selectedCount where it was.
            Boolean active = selectionMap.get(categoryId);

            //update UI
            if (active) {
                selectedCount++;
                view.setBackgroundResource(R.drawable.category_long);
                ((TextView) view).setTextColor(getResources().getColor(android.R.color.white));
            } else {
                selectedCount--;
                view.setBackgroundResource(R.drawable.answer_hint_right_long);
                ((TextView) view).setTextColor(getResources().getColor(R.color.green));
            }

            selectionMap.put(categoryId, !active);
            //update start button
            if(selectedCount == 0) {
                startButton.setText(R.string.AllCategories);
            } else {
                startButton.setText(R.string.categorieStartTitle);
            }

            //tracking
            Analytics.sendClick("ctg-" + ((TextView) view).getText());
        }
    };
}
