/*
 * Closes the activity's loading dialog after a successful sync and forgets it, running on the UI
 * thread.
 */
package com.pelrenia.timequiz.helpers;

class DismissProgressRunnable implements Runnable {
    final SyncResponseHandler handler;

    DismissProgressRunnable(SyncResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!handler.task.activity.isFinishing()) {
            handler.task.activity.loadingDialog.dismiss();
            // Nulling lets SyncTask.onRetry build a fresh cover for the next sync.
            handler.task.activity.loadingDialog = null;
        }
    }
}
