/*
 * Shows the sync task's loading dialog on the UI thread, unless the activity is finishing.
 */
package com.pelrenia.timequiz.helpers;

class ShowProgressRunnable implements Runnable {
    final SyncTask task;

    ShowProgressRunnable(SyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.activity.isFinishing()) {
            task.activity.loadingDialog.show();
        }
    }
}
