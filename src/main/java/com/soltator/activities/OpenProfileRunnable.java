/*
 * Holds an activity and a pair of credentials and calls openNewProfile with them when run.
 * openNewProfile changes views, so this runnable has to be run on the main thread.
 */
package com.soltator.activities;

public final class OpenProfileRunnable implements Runnable {
    public final CreateNewAccountActivity activity;
    public final String email;
    public final String password;

    public OpenProfileRunnable(CreateNewAccountActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void run() {
        activity.openNewProfile(email, password);
    }
}
