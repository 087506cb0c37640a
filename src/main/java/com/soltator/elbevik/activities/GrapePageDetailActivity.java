/*
 * Fills the page-detail screen for one grape, loaded from the local database by objectId. If no
 * grape is found, it opens the grape browser and finishes. Otherwise it hides the background image
 * in favour of the bubbles view and takes the current user's rated grape as the selected filter.
 * It then binds the header with a grape link listener. Pages match the grapes path and open by id
 * only.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

import app.browse.GrapeLinkClickListener;
import app.database.AppDatabaseHelper;
import app.market.section.WinePreferenceQueries;

/**
 * Page view of a grape: its name, the user's rating of wines of the grape, and the link to the
 * grape's details.
 */
public class GrapePageDetailActivity extends PageDetailBaseActivity {
    public Grape grape;

    @Override
    public final void loadContent() {
        // A null result means the id has no grape stored locally.
        grape = AppDatabaseHelper.getGrapeDao2().load(objectId);
        if (grape == null) {
            // The browser starts before this screen finishes, and the return keeps the code below
            // from reading a null grape.
            handleMissingId();
            supportFinishAfterTransition();
            return;
        }
        backgroundImageView.setVisibility(View.GONE);
        bubblesView.setVisibility(View.VISIBLE);
        // selectedFilter holds the current user's rated grape for this id. The header is bound
        // with it as is.
        selectedFilter = WinePreferenceQueries.findRatedGrape(CoreApplication.getCurrentUserId(), objectId);
        updateTitle(grape.getName(), "", null);
        headerItem.bind(selectedFilter, "", null, null, null, 0, new GrapeLinkClickListener(this));
    }

    @Override
    public final void handleMissingId() {
        final Intent intent = new Intent(this, GrapeBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.GRAPE);
        startActivity(intent);
    }

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.GRAPE;
    }

    @Override
    public final String getPathPattern() {
        // Group 1 captures everything after the grapes segment, so a path of /grapes/123 yields
        // 123.
        return "\\/grapes\\/(.*)";
    }

    /** Grapes are stored without their link names: the page opens by id only. */
    @Override
    public final void loadBySlug(String seoName) {
    }

    @Override
    public final String getScreenName() {
        // Reads grape, so it relies on loadContent having set it.
        return getString(R.string.wines_of_grape, grape.getName());
    }
}
