/*
 * Solo game screen that puts a countdown fragment in one container and a fragment for the
 * questions in another. When categoryIds is null, a category picker comes first and is given the
 * class name of the fragment that fetches questions; otherwise questions are fetched directly.
 */
package com.pelrenia.timequiz.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.fragments.CategoryFragment;
import com.pelrenia.timequiz.fragments.CountdownFragment;
import com.pelrenia.timequiz.fragments.FetchQuestionsFragment;

public class SoloGameActivity extends QuizActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solo);
		countdownFragment = new CountdownFragment();

		fragmentManager.beginTransaction()
			.add(R.id.countdown_container, countdownFragment, "com.pelrenia.timequiz.fragments.SoloGameFragment")
			.commit();

		Fragment category;
		if (categoryIds == null) {
			category = new CategoryFragment();
			Bundle args = new Bundle();
			// The picker receives the next fragment's class name as a string argument.
			args.putString("className", "com.pelrenia.timequiz.fragments.FetchQuestionsFragment");
			category.setArguments(args);
		} else
			category = new FetchQuestionsFragment();

		fragmentManager.beginTransaction()
			.add(R.id.container, category)
			.commit();
	}
}
