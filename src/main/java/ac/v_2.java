package ac;

import androidx.preference.Preference;

import com.soltator.settings.SettingsFragment2;

/**
 * A settings deep link's anchor: scrolls the settings to the row of that key when it shows.
 * noProfile tells that the profile rows are left out of the settings.
 */
public final class v_2 implements Runnable {
    public final SettingsFragment2 fragment;
    public final String anchor;
    public final boolean noProfile;

    public v_2(SettingsFragment2 fragment, String anchor, boolean noProfile) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.noProfile = noProfile;
    }

    @Override
    public void run() {
        Preference preference = fragment.isAdded() ? fragment.findPreference(anchor) : null;
        if (preference != null && preference.isVisible()) {
            fragment.scrollToPreference(preference);
        }
    }
}
