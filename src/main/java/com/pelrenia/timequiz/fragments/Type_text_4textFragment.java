/*
 * Shows a text question with four answer buttons: onCreateView inflates fragment_type_text_4text
 * and hands the view to the inherited setupQuestion, and bindViews supplies the four buttons.
 */
package com.pelrenia.timequiz.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelrenia.timequiz.R;

public class Type_text_4textFragment extends QuestionFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The long drawables are chosen for all six inherited answer states in onCreate, which the
		// framework runs before onCreateView.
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


		View view = inflater.inflate(R.layout.fragment_type_text_4text,
				container, false);

		setupQuestion(view);
		
		return view;
	}

	@Override
	protected void bindViews(View view) {

		// The buttons are appended to the inherited choiceButtons list in btnAsw id order, one to
		// four.
		choiceButtons.add((Button) view.findViewById(R.id.btnAsw1));
		choiceButtons.add((Button) view.findViewById(R.id.btnAsw2));
		choiceButtons.add((Button) view.findViewById(R.id.btnAsw3));
		choiceButtons.add((Button) view.findViewById(R.id.btnAsw4));
	}

}
