package com.soltator.settings;

import androidx.preference.Preference;

import app.analytics.event.Analytics;

/**
 * Records the delete-account tap in analytics and returns false.
 */
public final class DeleteAccountClickListener implements Preference.d_2 {
	@Override
	public final boolean h(Preference plPreference) {
		Analytics.getInstance().track(
				Analytics.AnalyticsEvent.SETTINGS_BUTTON_DELETE);
		return false;
	}
}
