package com.soltator.activities;

import app.ui.ScanningBaseActivity;

/**
 * The wine-list scan screen; its screen is ScanningWineListImageActivity2, its injection
 * ScanningBaseActivity.
 */
public class ScanningWineListImageActivity extends ScanningBaseActivity {
}
