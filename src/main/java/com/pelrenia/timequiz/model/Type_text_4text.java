package com.pelrenia.timequiz.model;

/***
 * 4-text-response answers with text-only questions.
 *
 */
public class Type_text_4text extends Question {

	/**
	 * The class name is the type string QuestionFactory resolves, so renaming breaks lookup.
	 */
	public Type_text_4text(QuestionData data) {
		super(data);
	}

}
