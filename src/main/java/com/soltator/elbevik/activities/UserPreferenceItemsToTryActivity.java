/*
 * Lists the user's stored wine preferences for the object type held by the taste-profile search
 * base. The list loads on creation and reloads whenever the preference editor returns OK.
 * Selecting a taste logs an analytics event and then, only while the screen is resumed, opens
 * TasteProfileSearchUserWinePreferenceActivity for result with request code 9004, passing the
 * taste category, its id and the type. reloadWinePreferences queries by current user and
 * objectTypeId and pushes the list into the base adapter.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;

import app.market.section.WinePreferenceQueries;
import taste.TasteCategory;
import app.analytics.event.Analytics;
import app.transition.SharedElementOptions;

import java.util.List;
import java.util.Objects;

public class UserPreferenceItemsToTryActivity extends TasteProfileSearchBaseActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9004 is the request code onTasteSelected uses for the editor; other results are seen
        // only by the base class.
        if (resultCode == RESULT_OK && requestCode == 9004) {
            reloadWinePreferences();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load runs after the base onCreate and relies on the objectTypeId and adapter it
        // provides.
        reloadWinePreferences();
    }

    @Override
    public final void onTasteSelected(TasteCategory tasteCategory, long tasteId, TypeOf typeOf, String typeName) {
        // The event is logged before the lifecycle check, so a selection is counted even when no
        // screen opens.
        analytics.trackEvent(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "Select", "Tab", tasteCategory.tab, "Page", "Search", "Name", typeName);
        LifecycleRegistry lifecycle = (LifecycleRegistry) getLifecycle();
        Objects.toString(lifecycle.getCurrentState());
        // Only open the next step while this screen is in the foreground
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // RESUMED is the highest lifecycle state, so the check passes only in exactly that
            // state.
            Intent intent = new Intent(this, TasteProfileSearchUserWinePreferenceActivity.class);
            intent.putExtra("taste profile search type", tasteCategory);
            intent.putExtra("taste profile search type id", tasteId);
            intent.putExtra("type_of", typeOf);
            startActivityForResult(intent, 9004, SharedElementOptions.create(this).toBundle());
            onActivityLaunched();
        }
    }

    public final void reloadWinePreferences() {
        // When objectTypeId is null, the list stays as it was.
        if (objectTypeId != null) {
            List<UserWinePreference> preferences = WinePreferenceQueries.listPreferences(CoreApplication.getCurrentUserId(), objectTypeId);
            adapter.setPreferences(preferences);
            // The whole list is replaced, so every row is redrawn.
            adapter.notifyDataSetChanged();
        }
    }
}
