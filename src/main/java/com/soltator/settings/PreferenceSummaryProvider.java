package com.soltator.settings;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Sets summaries for lists, the locale list and plain values.
 */
public final class PreferenceSummaryProvider implements Preference.c_2 {
	public PreferenceSummaryProvider() {
	}

	@Override
	public final void a(Preference preference, Object
			value) {
        final String stringValue = value.toString();

		if (preference instanceof ListPreference) {
			final ListPreference listPreference = (ListPreference) preference;
			if (preference.O1.equals("localeCode")) {
				CharSequence[] entries = listPreference.v2;
				// "pt_BR" matches the first v2 code starting with "pt" and shows its u2 text. No
				// match leaves the summary unchanged.
				String languageCodeWithoutCountry = stringValue.split("_")[0];

				for (int i = 0; i < entries.length; i++) {
					if (entries[i].toString().split("_")[0].equals(
							languageCodeWithoutCountry)) {
						preference.O(listPreference
								.u2[i]);
						break;
					}
				}
			} else {
				// A value not found in the list gives a null summary.
				final int index = listPreference.Z(stringValue);
				preference.O((CharSequence) ((index >= 0) ? listPreference.u2[index]
						: null));
			}
		} else {
            preference.O(stringValue);
		}
	}
}
