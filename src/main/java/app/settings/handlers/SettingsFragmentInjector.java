package app.settings.handlers;

import com.soltator.settings.SettingsBaseFragment;

/**
 * HiltSettingsFragment casts generatedComponent() to this type, so that object must implement it.
 */
public interface SettingsFragmentInjector {
    void injectFragment(SettingsBaseFragment fragment);
}
