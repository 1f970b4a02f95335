/*
 * Question variant that also keeps an image name, copied from QuestionData after the base
 * constructor has set the common question fields.
 */
package com.pelrenia.timequiz.model;

/***
 * 4-text-response answers with text + image questions.
 *
 */
public class Type_textimage_4text extends Question {
	private String image;

	public Type_textimage_4text(QuestionData data) {
		super(data);
		this.setImage(data.getImage());
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
