/*
 * Abstract layer over PreferenceProfileBaseActivity that adds no members of its own.
 */
package com.soltator.elbevik.activities;

import app.browse.PreferenceProfileBaseActivity;

public abstract class PreferenceProfileDetailBaseActivity extends PreferenceProfileBaseActivity {
}
