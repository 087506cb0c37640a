package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.databasemanager.othermodels.UserVisibility;

import soltator.web.app.R;

/**
 * Tells how the wine style rankings work; a user whose activity is hidden (extra "privacy" of
 * none) is also told that they are not shown in them.
 */
public class InfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_info);
        if (getIntent().getSerializableExtra("privacy") == UserVisibility.none) {
            findViewById(R.id.ranking_hidden_text).setVisibility(View.VISIBLE);
        }
    }
}
