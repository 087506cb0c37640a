package k6;

import androidx.preference.Preference;

import com.soltator.settings.SettingsFragment2;

/**
 * Preference clicks of the settings screen; the action picks the handler for the given target.
 */
public final class h_2 implements Preference.OnPreferenceClickListener {
    public final Object target;
    public final int action;

    public h_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 15:
                // The privacy policy opens its page.
                ((SettingsFragment2) target).openHelpPage("https://www.app.example/privacy");
                return true;
            default:
                return false;
        }
    }
}
