package com.facebook;

import app.tasks.CompletionListener;
import app.tasks.TaskResult;

/**
 * Hears the end of the store's review flow, which tells nothing whether a review was given: the
 * screen goes on either way. N1 is its one instance.
 */
public final class l_2 implements CompletionListener {
    public static final l_2 N1 = new l_2();

    @Override
    public void onComplete(TaskResult task) {
    }
}
