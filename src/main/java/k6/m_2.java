package k6;

import androidx.preference.Preference;

import com.soltator.settings.SettingsFragment2;

import app.http.AccountSession;

/**
 * Preference clicks of the settings screen; the action picks the handler for the given target.
 */
public final class m_2 implements Preference.OnPreferenceClickListener {
    public final Object target;
    public final int action;

    public m_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 18:
                // The terms of sale open for the account's country.
                ((SettingsFragment2) target).openHelpPage("https://www.shop.example/terms-of-sale?country=" + AccountSession.getCountryCode());
                return true;
            default:
                return false;
        }
    }
}
