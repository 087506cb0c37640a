package com.facebook;

import androidx.preference.Preference;

import com.soltator.checkout.activities.AddressAdapter;
import com.soltator.settings.SettingsFragment2;

/**
 * The one listener of a screen that needs no other value: the address finder's row clicks (see
 * AddressAdapter.selectAddress, which reads the finder from a), and the settings' content policy.
 */
public final class g_2 implements AddressAdapter.OnAddressClickListener, Preference.OnPreferenceClickListener {
    public final Object a;

    public g_2(Object a) {
        this.a = a;
    }

    /** The settings' content policy opens its page. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SettingsFragment2) a).openHelpPage("https://www.app.example/content-policy");
        return true;
    }
}
