package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.ui.UserWineStyleVintagesCallback;
import soltator.web.app.R;

/**
 * The wines of one style ("style_id" or "object_id" extra) that a user ("userId" extra, else the
 * current user) has rated, with their ratings.
 */
public class AllUserWineStyleVintagesActivity extends BaseFragmentActivity {
    public View progressView;
    public RecyclerView vintagesView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_user_wine_style_vintages);
        progressView = findViewById(R.id.progress);
        vintagesView = findViewById(R.id.vintages);
        vintagesView.setLayoutManager(new LinearLayoutManager(this));
        long userId = getIntent().getLongExtra("userId", CoreApplication.getCurrentUserId());
        long styleId = getIntent().getLongExtra("style_id", getIntent().getLongExtra("object_id", 0L));
        // the bar names the style, as stored with the profile's taste profile, and goes Up
        WineStyle style = AppDatabaseHelper.getWineStyleDao().load(styleId);
        if (getSupportActionBar() != null) {
            if (style != null) {
                getSupportActionBar().setTitle(style.getName());
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        AccountSession.getInstance().getRestInterface().getUserWineStyleVintages(userId, styleId)
                .enqueue(new UserWineStyleVintagesCallback(this, userId, new ArrayList()));
    }
}
