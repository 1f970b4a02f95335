/*
 * Single-method hook that QuizLoader calls once enough questions are prepared.
 */
package com.pelrenia.timequiz.data;

interface ProgressCallback {
    void onProgress();
}
