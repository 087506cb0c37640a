package com.soltator.settings;

import com.soltator.activities.BaseFragmentActivity;

/**
 * Base of the settings screen: an ordinary app screen, which its Hilt base injects as a settings
 * screen.
 */
public abstract class AbstractSettingsActivity extends BaseFragmentActivity {
}
