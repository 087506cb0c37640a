/*
 * Sets countryChanged when the "pref_key_country" or "pref_key_state" preference changes. The
 * listener is registered once the view exists.
 */
package com.soltator.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;

public class BaseFragment extends Fragment {
    public boolean countryChanged = false;

    /**
     * Held in a field because SharedPreferences keeps listeners only weakly; a listener referenced
     * nowhere else could be collected and stop firing.
     */
    private final CountryChangeListener countryChangedListener = new CountryChangeListener();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(countryChangedListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final class CountryChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
                // The flag is only set to true here; nothing in this class resets it.
                countryChanged = true;
            }
        }
    }
}
