/*
 * Runs on the Timer thread 250 ms after the last edit: it records the edit time, hands the edited
 * text to the shared keyword task and submits that task to the executor.
 */
package com.soltator.fragments;

import android.text.Editable;

import java.util.TimerTask;

public final class SaveDraftTask extends TimerTask {
    public final ReviewTextWatcher watcher;
    public final Editable editable;

    @Override
    public void run() {
        watcher.editTimestamp[0] = System.currentTimeMillis();
        watcher.fragment.binding.tag.reviewNote.getSelectionStart();
        DecimalReviewFragment.KeywordUpdateRunnable task = watcher.keywordTask;
        task.editable = editable;
        watcher.executor.submit(task);
    }

    public SaveDraftTask(ReviewTextWatcher watcher, Editable editable) {
        super();
        this.watcher = watcher;
        this.editable = editable;
    }
}
