package com.soltator.activities;

import app.ui.VintageDetailsBaseActivity;

/**
 * The wine page of a vintage; its screen is ActivityScrollHelper, its injection
 * VintageDetailsBaseActivity.
 */
public class VintageDetailsActivity extends VintageDetailsBaseActivity {
}
