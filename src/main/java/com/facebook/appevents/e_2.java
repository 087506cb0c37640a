package com.facebook.appevents;

import com.soltator.CoreApplication;

/**
 * Runs shortly after the market onboarding hands over to the taste questionnaire: the onboarding
 * campaign is marked hidden, as skipping it does. x is its one instance.
 */
public final class e_2 implements Runnable {
    public static final e_2 x = new e_2();

    @Override
    public void run() {
        android.support.v4.media.b_2.n(CoreApplication.instance, "hide onboarding campaign", true);
    }
}
