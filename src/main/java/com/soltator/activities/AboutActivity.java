package com.soltator.activities;

import app.ui.InjectableAboutActivity;

/**
 * The about screen; its injection is InjectableAboutActivity.
 */
public class AboutActivity extends InjectableAboutActivity {
}
