package com.soltator.elbevik.activities;

import app.browse.RegionBrowserBaseActivity;

/**
 * Declares no members of its own; all behaviour comes from RegionBrowserBaseActivity.
 */
public class RegionBrowserActivity extends RegionBrowserBaseActivity {
}
