package com.soltator.settings;

import app.settings.handlers.HiltSettingsFragment;

/**
 * The settings fragment that the settings screen shows; its Hilt base injects it.
 */
public class SettingsBaseFragment extends HiltSettingsFragment {
}
