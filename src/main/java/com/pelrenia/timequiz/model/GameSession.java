package com.pelrenia.timequiz.model;

import android.content.ContentValues;

import com.pelrenia.timequiz.data.QuizLoader;

import java.util.List;
import java.util.ListIterator;

public abstract class GameSession
{
  private static int batchSize = 5;
  /**
   * Static and overwritten by each subclass constructor, so the last session built sets it for
   * every session.
   */
  public static String gameType;
  private StringBuilder answerLog = new StringBuilder();
  private long endDate = 0L;
  private static int pointsPerCorrect = 1;
  private QuizLoader questionSource;
  private boolean victory = true;

    private int correctAnswers = 0;
    private List<Integer> categoryIds;
    public GameSession(QuizLoader source, List<Integer> newCategoryIds)
    {
        this.questionSource = source;
        categoryIds = newCategoryIds;

        // Loads the first batch at construction, before start() is called.
        questions = source.nextQuestions(batchSize, categoryIds);
        questionIterator = questions.listIterator();
    }

    /** This is a list of questions we should always have at hand. */
    private List<Question> questions;
    private ListIterator<Question> questionIterator;

  private StringBuilder timeLog = new StringBuilder();
  private StringBuilder typeLog = new StringBuilder();
  private long startDate = 0L;
  private int score = 0;
  private int totalAnswers = 0;


    /**
     * Gets the next question that the player should answer.
     * @return A question object, an instance of a subclass of Question.
     */
    public Question nextQuestion()
    {
        // Fetches a fresh batch of batchSize only once the current one is used up. An empty batch
        // makes next() throw NoSuchElementException.
        if (!questionIterator.hasNext()) {
            questions = questionSource.nextQuestions(batchSize, categoryIds);
            questionIterator = questions.listIterator();
        }

        return questionIterator.next();
    }

  /**
   * Checks if the given answer is correct.
   * if it is, then increase score.
   * @param q The question to check the answer against.
   * @param a The user-given answer.
   * @return True if the answer is correct; false otherwise.
   */
  public boolean checkAnswer(Question q, String a) {
    boolean result = false;


    // the first choice is the correct answer
    result = a.equals(q.getAnswers().get(0));

    if(result)
    {
      score += pointsPerCorrect;
      correctAnswers++;   // nombre de réponses correctes
    }

    totalAnswers++;  // nombre de réponses données (total)

    // Each entry ends with '|', e.g. "12:Type_text_2text|". getElapsedTime stops the question
    // timer if it is still running; time is in nanoseconds.
    typeLog.append(q.getId()+":"+q.getClass().getSimpleName()+"|"); // id et nom de la classe
    answerLog.append(a+"|"); // reponse donnée
    timeLog.append(q.getElapsedTime()+"|"); // temps de reponse

    return result;
  }

  public void populateValues(ContentValues contentValues){

  }

    public ContentValues toContentValues() {

    ContentValues result = new ContentValues();

    result.put("array_id_type", typeLog.toString());
    result.put("array_asw", answerLog.toString());
    result.put("array_asw_time", timeLog.toString());
    // Both dates stay zero when start() or end() was never called.
    result.put("date_start", getStartDate());
    result.put("date_end", getEndDate());
    result.put("score", getScore());
    result.put("total_answer_count", this.totalAnswers);
    result.put("correct_answer_count", this.correctAnswers);
    result.put("game_type", gameType);
    result.put("victory", this.victory);

    return result;
  }

  public long getStartDate() {
    return this.startDate;
  }

  public void start()
  {
    this.startDate = System.currentTimeMillis();
  }

  public long getEndDate() {
    return this.endDate;
  }

  public void end() { this.endDate = System.currentTimeMillis(); }


  public int getScore() {
    return this.score;
  }
}
