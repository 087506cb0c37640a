package com.soltator.activities;

import app.ui.MagicLinkBaseActivity;

/**
 * Signs the user in from a magic link; its screen is DialogHostActivity, its injection
 * MagicLinkBaseActivity.
 */
public class MagicLinkActivity extends MagicLinkBaseActivity {
}
