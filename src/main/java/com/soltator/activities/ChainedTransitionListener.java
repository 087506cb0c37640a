/*
 * When the transition it is attached to ends, this listener detaches itself from it, clears the
 * slide's start delay and gives the transition a 250 ms start delay, so the change happens once.
 */
package com.soltator.activities;

import android.transition.Slide;
import android.transition.Transition;

import app.transition.TransitionListenerAdapter;

public final class ChainedTransitionListener extends TransitionListenerAdapter {
    private final Transition transition;
    private final Slide slide;

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Removing the listener first means later runs of the transition keep the new delays
        // without calling this handler again.
        this.transition.removeListener(this);
        this.slide.setStartDelay(0L);
        this.transition.setStartDelay(250L);
    }

    public ChainedTransitionListener(Transition searchTransition, Slide profileSlide) {
        this.transition = searchTransition;
        this.slide = profileSlide;
    }
}
