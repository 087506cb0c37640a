/*
 * Re-declares the comparison event handler as a main-thread EventBus subscriber, passing each
 * event straight to the base implementation.
 */
package com.soltator.activities;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import compare.WineComparisonEvent;
import app.ui.CompareWinesBaseActivity;

public class CompareWinesActivity extends CompareWinesBaseActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineComparisonEvent event) {
        super.onEventMainThread(event);
    }
}
