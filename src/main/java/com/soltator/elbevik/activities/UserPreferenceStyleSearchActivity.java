/*
 * Lists the user's saved wine preferences for the object type held by the taste-profile search
 * base, loading them on creation and again whenever the preference editor returns OK. Choosing a
 * taste records an analytics event through the shared Analytics instance and then, only while this
 * screen is resumed, opens TasteProfileSearchUserWinePreferenceActivity for result with request
 * code 9004. The taste category, its id and the type are passed to that screen.
 * reloadWinePreferences looks up the current user's preferences for objectTypeId and hands them to
 * the base adapter.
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

public class UserPreferenceStyleSearchActivity extends TasteProfileSearchBaseActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's request code 9004 with an OK result triggers a reload; other results
        // are left to the base class.
        if (resultCode == RESULT_OK && requestCode == 9004) {
            reloadWinePreferences();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the objectTypeId and adapter set up by the base onCreate that runs just
        // before it.
        reloadWinePreferences();
    }

    @Override
    public final void onTasteSelected(TasteCategory tasteCategory, long tasteId, TypeOf typeOf, String typeName) {
        // Logging happens before the lifecycle check, so the selection is recorded even if the
        // editor is not opened.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "Select", "Tab", tasteCategory.tab, "Page", "Search", "Name", typeName);
        LifecycleRegistry lifecycle = (LifecycleRegistry) getLifecycle();
        Objects.toString(lifecycle.getCurrentState());
        // Only open the next step while this screen is in the foreground
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Because RESUMED is the top lifecycle state, isAtLeast passes only when the screen is
            // exactly resumed.
            Intent intent = new Intent(this, TasteProfileSearchUserWinePreferenceActivity.class);
            intent.putExtra("taste profile search type", tasteCategory);
            intent.putExtra("taste profile search type id", tasteId);
            intent.putExtra("type_of", typeOf);
            startActivityForResult(intent, 9004, SharedElementOptions.create(this).toBundle());
            onActivityLaunched();
        }
    }

    public final void reloadWinePreferences() {
        // With a null objectTypeId no query runs and the current list is kept.
        if (objectTypeId != null) {
            List<UserWinePreference> wine_preferences = WinePreferenceQueries.listPreferences(CoreApplication.getCurrentUserId(), objectTypeId);
            adapter.setPreferences(wine_preferences);
            // The adapter's whole list is replaced, so all rows are refreshed.
            adapter.notifyDataSetChanged();
        }
    }
}
