/*
 * Base of the question types. The constructor parses the QuestionData strings into ints, and the
 * first entry of answers counts as correct. startTimer and stopTimer bracket an answer with
 * System.nanoTime.
 */
package com.pelrenia.timequiz.model;

import java.util.List;

/***
 * Abstract base class for a quiz question.
 *
 */
public abstract class Question {
	
	/** The class name. */
	private final String className = this.getClass().getSimpleName();
	
	private int id;
	private String question;
	private List<String> answers;
	private int level;
	private int category;
	
	private long startTime = 0;
	private long endTime = 0;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Question(QuestionData data) {
		// Integer.parseInt throws NumberFormatException when the id, level or category text is
		// null or not a decimal integer.
		this.setId(Integer.parseInt(data.getId()));
		this.setQuestion(data.getQuestion());
		this.setAnswers(data.getChoices());
		this.setLevel(Integer.parseInt(data.getLevel()));
		this.setCategory(Integer.parseInt(data.getCategory()));
	}
	
	@Override
	public boolean equals(Object q) {
		// Compares ids only; any argument that is not a Question throws ClassCastException, and a
		// null argument throws NullPointerException.
		return this.id == ((Question)q).getId();
	}

	/** Equal questions share their id, so they hash alike. */
	@Override
	public int hashCode() {
		return id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public List<String> getAnswers() {
		return answers;
	}

	public void setAnswers(List<String> answers) {
		this.answers = answers;
	}
	

	public void startTimer() {
		this.startTime = System.nanoTime();
	}
	
	public void stopTimer() {
		this.endTime = System.nanoTime();
	}
	
	public long getElapsedTime() {
		// If the timer was never stopped, the first call stops it, so later calls return the same
		// value in nanoseconds.
		if (this.endTime == 0) {
			this.stopTimer();
		}
		return this.endTime - this.startTime;
	}

	public String getClassName() {
		return className;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setCategory(int category) {
		this.category = category;
	}
	
}
