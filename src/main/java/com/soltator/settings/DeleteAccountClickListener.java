/*
 * Tracks the settings delete-button analytics event on each tap and returns false, leaving the
 * click unhandled so default handling continues.
 */
package com.soltator.settings;

import androidx.preference.Preference;

import app.analytics.event.Analytics;

public final class DeleteAccountClickListener implements Preference.OnPreferenceClickListener {
	@Override
	public final boolean onPreferenceClick(Preference plPreference) {
		Analytics.getInstance().track(
				Analytics.AnalyticsEvent.SETTINGS_BUTTON_DELETE);
		return false;
	}
}
