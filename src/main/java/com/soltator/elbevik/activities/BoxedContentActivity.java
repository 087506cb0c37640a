package com.soltator.elbevik.activities;

import android.os.Bundle;

/**
 * A wine club's box ("wine_club_id" extra) shown as the mixed case it holds ("mixed_case",
 * "mixed_case_source" extras), with its checkout.
 */
public class BoxedContentActivity extends MixedCaseActivity {
    public long wineClubId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wineClubId = getIntent().getLongExtra("wine_club_id", 0L);
    }
}
