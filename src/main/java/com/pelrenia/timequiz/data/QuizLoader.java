/*
 * Holds the questions for a quiz, decrypting each entry and caching its image before the questions
 * are served. Batches arrive as QuestionsLoadedEvent through EventBus. The first batch after reset
 * goes to loadQuestions and later batches go to appendQuestions, and both prepare the batch on a
 * background thread. loadQuestions posts ProcessedEvent once eight questions are ready and the
 * tracked image downloads have ended. nextQuestions hands out questions through a shared iterator
 * and asks the server for more when a fifth or fewer remain; it shares the object's lock with the
 * append step.
 */
package com.pelrenia.timequiz.data;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.events.ProcessedEvent;
import com.pelrenia.timequiz.events.QuestionsLoadedEvent;
import com.pelrenia.timequiz.helpers.CipherHelper;
import com.pelrenia.timequiz.helpers.FileCallback;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.Question;
import com.pelrenia.timequiz.model.QuestionData;
import com.pelrenia.timequiz.model.QuestionFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Keeps the loaded quiz questions and serves them to the quiz screens
 */
public class QuizLoader {
    /**
     * Null until the first batch and again after reset; onEvent uses that null to choose between
     * loading and appending.
     */
    List<QuestionData> questions;
    /**
     * Cursor to the next question nextQuestions returns; rebuilt at the same index whenever the
     * list grows.
     */
    ListIterator<QuestionData> questionIterator;
    private GlobalState app;

    /**
     * Ids of every question prepared since the last loadQuestions, sent with each request so the
     * server knows what is already held.
     */
    private List<String> loadedIds;

    public QuizLoader(GlobalState app) {
        if (app != null)
            this.app = app;
        // With greenrobot EventBus, onEvent then runs on the posting thread for every
        // QuestionsLoadedEvent.
        EventBus.getDefault().register(this);
    }

    // call this when it may be required to download and load new data
    public void reset() {
        // Only the list is cleared, so the next QuestionsLoadedEvent replaces the questions
        // instead of appending to them.
        questions = null;
    }

    // call this when new questions are required
    private void requestMoreQuestions(List<String> loadedIds, List<Integer> categoryIds) {
        ServerApi.requestMoreQuestions(app.getPlayer().lang, categoryIds, loadedIds, app.getUserHash());
    }

    public void loadQuestions(final List<QuestionData> qs) {
        loadedIds = new ArrayList<>();
        questions = qs;
        // The iterator exists before decryption runs, so callers should wait for ProcessedEvent
        // before taking questions.
        questionIterator = qs.listIterator();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final long start = SystemClock.elapsedRealtime();
                prepareQuestions(qs, new ProgressCallback() {
                    @Override
                    public void onProgress() {
                        Log.d("++++++++++++++++++++++++++", "PROCESSING TIME: "
                                + (SystemClock.elapsedRealtime() - start));
                        EventBus.getDefault().post(new ProcessedEvent());
                    }
                });
            }
        });
    }

    public void appendQuestions(final List<QuestionData> qs) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Preparing before adding means appended entries are already decrypted when the
                // iterator can reach them.
                prepareQuestions(qs, null);
                // Under the lock that nextQuestions holds, so the main thread never reads the
                // list while it grows.
                synchronized (QuizLoader.this) {
                    questions.addAll(qs);
                    questionIterator = questions.listIterator(questionIterator.nextIndex());
                }
            }
        });
    }

    // decrypt and download the images locally
    private void prepareQuestions(final List<QuestionData> qs, final ProgressCallback callback) {
        ListIterator<QuestionData> it = qs.listIterator();
        // Single-element arrays let the anonymous callbacks change the counters: questions
        // processed, callbacks handed out, and callbacks finished (pushed one past the handed-out
        // count once progress fires).
        final int[] count = new int[1];
        count[0] = 0;
        final int[] maxDownloads = new int[1];
        maxDownloads[0] = 0;
        final int[] downloaded = new int[1];
        downloaded[0] = 0;

        while (it.hasNext()) {
            QuestionData qd = it.next();
            qd.setQuestion(CipherHelper.decrypt(qd.getQuestion()));
            List<String> choices = new ArrayList<>();
            for (String choice : qd.getChoices()) {
                choices.add(CipherHelper.decrypt(choice));
            }
            qd.setChoices(choices);
            if (qd.getImage() != null) {
                qd.setImage(CipherHelper.decrypt(qd.getImage()));

                FileCallback fileCallback = null;
                // Only the first three images get a callback, and none once the progress has
                // fired; later downloads pass null.
                if (maxDownloads[0] < 3 && downloaded[0] <= maxDownloads[0]) {
                    fileCallback = new FileCallback() {
                        @Override
                        public void onFileSaved(File imageFile) {
                            downloaded[0]++;
                            // Example: with images on questions 1 to 3 of 10, three callbacks are
                            // handed out; if the loop passes count 8 first, the callback that
                            // brings the finished count to 3 fires progress.
                            if (callback != null && count[0] >= 8 && downloaded[0] == maxDownloads[0]) {
                                // Pushing the count past maxDownloads makes both equality checks
                                // fail from now on, so progress does not fire again.
                                downloaded[0]++;
                                callback.onProgress();
                            }
                        }

                        // A failed download is done too, so it does not hold back the progress.
                        @Override
                        public void onDownloadFailed(String error) {
                            onFileSaved(null);
                        }
                    };
                    maxDownloads[0]++;
                }

                // download file in cache
                ServerApi.downloadToCacheDir(app,
                        "http://images.example/img/" + qd.getImage() + ".png",
                        qd.getImage(), fileCallback);
            }
            loadedIds.add(qd.getId());

            // forward progress
            count[0]++;
            // With no tracked images this fires when count reaches 8; a batch of fewer than eight
            // questions never fires progress.
            if (callback != null && count[0] >= 8 && downloaded[0] == maxDownloads[0]) {
                downloaded[0]++;
                callback.onProgress();
            }
        }
    }

    public synchronized List<Question> nextQuestions(int count, List<Integer> categoryIds) {
        // Example: 50 questions at nextIndex 40 leaves 10, which is at or below 10.0, so a request
        // is sent; each call at or below the threshold sends one.
        float threshold = questions.size() * 0.2f; // load more when at most 20% remain
        if (questions.size() - questionIterator.nextIndex() <= threshold) {
            requestMoreQuestions(loadedIds, categoryIds);
        }
        List<Question> result = new ArrayList<>();
        // Returns fewer than count when the list runs out, and an empty list when count is zero or
        // less.
        while (count-- > 0 && questionIterator.hasNext()) {
            QuestionData qd = questionIterator.next();
            result.add(QuestionFactory.create(qd.getType(), qd));
        }
        return result;
    }

    public void onEvent(QuestionsLoadedEvent event) {
        // Errors are only logged; no questions are stored.
        if (event.error != null)
            Log.w("QuizDatabase", event.error.getMessage());
        else {
            if (event.gameEntity != null)
                app.saveGameEntity(event.gameEntity);

            if (questions == null) {
                loadQuestions(event.questions);
            } else {
                appendQuestions(event.questions);
            }
        }
    }
}
