/*
 * Shows the wine adventure library layout under the shopping-cart action bar of its base class. It
 * adds an up button and applies the shared typeface to the action bar title. getAnalyticsSource
 * returns the fixed value 30.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class WineAdventureLibraryActivity extends BaseShoppingCartIconFragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the root view content
        setContentView(R.layout.activity_wine_adventure_library);

        // Initialize action bar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up-button
        // setup is skipped in that case.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Customize the action bar
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final int getAnalyticsSource() {
        return 30;
    }
}
