/*
 * Sets a preference's summary to the display text of a value: list preferences show the matching
 * entry, any other preference shows the value's string.
 */
package com.soltator.settings;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

public final class PreferenceSummaryProvider implements Preference.OnPreferenceChangeListener {
	public PreferenceSummaryProvider() {
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		// The summary is set first; returning true then lets the preference store the new value.
		a(preference, value);
		return true;
	}

	public final void a(Preference preference, Object
			value) {
        // The value must be non-null, since toString is called on it.
        final String stringValue = value.toString();

		if (preference instanceof ListPreference) {
			final ListPreference listPreference = (ListPreference) preference;
			if (preference.getKey().equals("localeCode")) {
				CharSequence[] entries = listPreference.getEntryValues();
				// "pt_BR" matches the first entry value starting with "pt" and shows its entry text. No
				// match leaves the summary unchanged.
				String languageCodeWithoutCountry = stringValue.split("_")[0];

				for (int i = 0; i < entries.length; i++) {
					if (entries[i].toString().split("_")[0].equals(
							languageCodeWithoutCountry)) {
						preference.setSummary(listPreference
								.getEntries()[i]);
						break;
					}
				}
			} else {
				// findIndexOfValue gives -1 for a value that is not among the entry values, and
				// the summary is then cleared to null.
				final int index = listPreference.findIndexOfValue(stringValue);
				preference.setSummary((CharSequence) ((index >= 0) ? listPreference.getEntries()[index]
						: null));
			}
		} else {
            preference.setSummary(stringValue);
		}
	}
}
