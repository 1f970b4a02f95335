/*
 * Shows a question with an image and three answer buttons. onCreateView inflates the layout, keeps
 * the image view and runs setupQuestion, and onResume loads the question's image from ImageCache
 * into that view. setQuestion here only stores the question, so it must be a Type_textimage_3text
 * before onResume runs, or the cast there throws.
 */
package com.pelrenia.timequiz.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.helpers.ImageCache;
import com.pelrenia.timequiz.model.Question;
import com.pelrenia.timequiz.model.Type_textimage_3text;

public class Type_textimage_3textFragment extends QuestionFragment {
	private ImageView questionImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The long drawables are chosen for all six answer states in onCreate, which runs before
		// onCreateView.
		correctBackground = R.drawable.answer_right_long;
		selectedBackground = R.drawable.answer_hint_right_long;
		wrongBackground = R.drawable.answer_wrong_long;
		disabledBackground = R.drawable.answer_hint_wrong_long;
		defaultBackground = R.drawable.answer_long;
		lockedBackground = R.drawable.answer_freeze_long;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_type_textimage_3text,
				container, false);
		
		// The image view is kept before setupQuestion runs, so onResume has a target for the
		// image.
		this.questionImage = (ImageView) view.findViewById(R.id.ivQuestion);
		
		setupQuestion(view);
		
		return view;
	}

	@Override
	protected void bindViews(View view) {

		choiceButtons.add((Button) view.findViewById(R.id.btnAsw1));
		choiceButtons.add((Button) view.findViewById(R.id.btnAsw2));
		choiceButtons.add((Button) view.findViewById(R.id.btnAsw3));

	}

	@Override
	public void onResume() {
		super.onResume();

		// The image is loaded again on every resume, not only once after creation.
		ImageCache.loadFromCache(getActivity(), ((Type_textimage_3text) question).getImage(), questionImage);
		
	}
	
	@Override
	public void setQuestion(Question question) {
		this.question = question;
	}
}
