package app.settings.handlers;

import com.soltator.settings.SettingsActivity;

/**
 * BaseSettingsActivity casts generatedComponent() to this type, so that object must implement it.
 */
public interface SettingsActivityInjector {
    void injectSettings(SettingsActivity settings);
}
