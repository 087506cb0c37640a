/*
 * Tracks the settings sign-out analytics event on each tap and returns false, leaving the click
 * unhandled so default handling continues.
 */
package com.soltator.settings;

import androidx.preference.Preference;

import app.analytics.event.Analytics;

public final class SignOutClickListener implements Preference.OnPreferenceClickListener {
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Analytics.getInstance().track(
				Analytics.AnalyticsEvent.SETTINGS_BUTTON_SIGN_OUT);
		return false;
	}
}
