/*
 * Raw question record that keeps every field except choices as text. Question parses id, level and
 * category into integers, and GameSession treats the first choice as the correct answer.
 */
package com.pelrenia.timequiz.model;

import java.util.List;

public class QuestionData {
	private String id;
	private String type;
	private String question;
	private List<String> choices;
	private String image;
	private String category;
	private String level;

	public void setChoices(List<String> choices) {
		this.choices = choices;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public void setQuestion(String question) {
		this.question = question;
	}



	public String getQuestion() {
		return question;
	}
	
	public List<String> getChoices() {
		return choices;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getCategory() {
		return category;
	}
	
	public String getLevel() {
		return level;
	}
	
}
