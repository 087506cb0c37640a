package com.soltator.activities;

import app.ui.AverageRatingBaseActivity;

/**
 * The average rating page of a vintage; its screen is AverageRatingDetailActivity, its injection
 * AverageRatingBaseActivity.
 */
public class AverageRatingActivity extends AverageRatingBaseActivity {
}
