/*
 * Extends HiltScanningBase with a main-thread EventBus subscriber for IntValueHolder events, whose
 * handler takes no action.
 */
package com.soltator.fragments;

import app.checkout.state.IntValueHolder;
import app.profile.HiltScanningBase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanningFragment extends HiltScanningBase {

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntValueHolder value) {
	}
}
