/*
 * Lets a wine club member review the tastes behind the wines in a mixed case and adjust their
 * preferences. onCreate reads the case and club id from the intent, collects vintage, style and
 * region ids from its contents, and requests the vintages through SelectionLoadCallback.
 * onVintagesLoaded then builds the TasteSearchAdapter and fills it with stored preferences. The
 * add button opens a taste search whose result (request 9004) merges more ids into the lists and
 * rebuilds the cursor, and tapping a taste opens a detail screen (request 0x3f1). The id lists and
 * preferencesUpdated are shared between these steps, and Back or Done returns preferencesUpdated
 * to the caller.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapters.TasteSearchAdapter;
import app.browse.EditSelectionClickListener;
import app.browse.SelectionLoadCallback;
import databinding.ActivityEditYourSelectionBinding;
import app.http.AccountSession;
import app.misc.ActionClickListener;
import app.market.section.WinePreferenceQueries;
import models.TasteProfileSearchData;
import taste.TasteCategory;
import app.analytics.event.Analytics;

public class EditYourSelectionActivity extends BaseActivity implements TasteSearchAdapter.TasteSelectionListener
{
    /**
     * Ids gathered from the case contents. Vintage ids are appended per item without a duplicate
     * check, while onCreate adds each style and region id only once. Search results in
     * onActivityResult are appended to the style, region and grape lists as they arrive.
     */
    public final ArrayList vintageIds = new ArrayList ();
    public final ArrayList styleIds = new ArrayList ();
    public final ArrayList regionIds = new ArrayList ();
    public final ArrayList grapeIds = new ArrayList ();
    /**
     * Club id from the "wine_club_id" extra; -1 means the extra was absent, which makes onCreate
     * finish. It is sent with every analytics event and passed on to the screens this one opens.
     */
    public long ixdaTixId;
    public ActivityEditYourSelectionBinding binding;
    public TasteSearchAdapter adapter;
    /**
     * Set on any OK result from a child screen and returned as "preferences_updated" by
     * savePreferenceResult. This class never resets it to false.
     */
    public boolean preferencesUpdated;

    /**
     * Static entry point that receives the activity explicitly together with the style, region and
     * grape lists. It refreshes the adapter's shared cached query first, then builds the adapter
     * from the default cursor and loads stored preferences into it. Only after that is the adapter
     * attached, so the list first appears already populated. reloadPreferences needs the adapter
     * assigned on the line before it.
     */
    public static void onVintagesLoaded (EditYourSelectionActivity activity, List styles, List regions, List grapes)
    {
        TasteSearchAdapter.updateCachedQuery (styles, regions, grapes);
        activity.adapter = new TasteSearchAdapter (TasteSearchAdapter.buildDefaultCursor (), activity);
        activity.reloadPreferences ();
        ((RecyclerView) activity.binding.recyclerView).setAdapter (activity.adapter);
    }
        
    /**
     * Toggles the full-screen progress overlay; hiding uses GONE, so the overlay takes no layout
     * space.
     */
    public final void showProgress (final boolean show)
    {
        if (show)
        {
            ((ProgressBarFullscreenBinding) binding.progressContainer).progressBarContainer.setVisibility (View.VISIBLE);
        }
        else
        {
            ((ProgressBarFullscreenBinding) binding.progressContainer).progressBarContainer.setVisibility (View.GONE);
        }
    }
    
    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult (requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results change nothing.
        if (resultCode == -1)
        {
            ActionBar supportActionBar = getSupportActionBar ();
            // Once anything has changed, the up arrow is hidden, leaving Back and Done, and both
            // of those call savePreferenceResult before finishing.
            if (supportActionBar != null)
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            
            preferencesUpdated = true;
            
            // 9004 is the request code the add button uses for the taste profile search; results
            // from the detail screen (0x3f1) skip this block.
            if (requestCode == 9004 && data != null)
            {
                final TasteProfileSearchData result = (TasteProfileSearchData) data.getSerializableExtra ("taste profile search data");
                if (result != null)
                {
                    // Ids are appended without checking for ones already present, then the shared
                    // cached query is rebuilt from the full lists. For example, styles [3] plus a
                    // result of [5] gives [3, 5] before the cursor is replaced.
                    styleIds.addAll (result.styleIds);
                    grapeIds.addAll (result.grapeIds);
                    regionIds.addAll (result.regionIds);
                    TasteSearchAdapter.updateCachedQuery (styleIds, regionIds, grapeIds);
                    // The adapter stays null until the vintage request has finished; in that case
                    // only the cached query is updated.
                    if (adapter != null)
                        adapter.changeCursor (TasteSearchAdapter.buildDefaultCursor ());
                }
            }
            
            // Runs for every OK result once the adapter exists, so preference edits from the
            // detail screen show without building a new cursor.
            if (adapter != null)
                reloadPreferences ();
        }
    }

    @Override
    public final void onBackPressed ()
    {
        // The result must be set before super finishes the activity, otherwise the caller would
        // not receive it.
        savePreferenceResult ();
        super.onBackPressed ();
    }

    @Override
    public final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        View view = getLayoutInflater ().inflate (R.layout.activity_edit_your_selection, null, false);
        // missingId always holds the id of the view currently being looked up, so when a lookup
        // returns null it names the first missing view in the error below. For example, if the
        // toolbar is absent the chain stops with missingId set to R.id.toolbar.
        int missingId = R.id.btn_what_you_like;
        Button button = (Button) ViewBindings.findChildViewById (view, missingId);
        if (button != null)
        {
            missingId = R.id.progress_container;
            View progressView = ViewBindings.findChildViewById (view, missingId);
            if (progressView != null)
            {
                ProgressBarFullscreenBinding progressBinding = ProgressBarFullscreenBinding.bind (progressView);
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById (view, missingId);
                if (recyclerView != null)
                {
                    missingId = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById (view, missingId);
                    if (toolbar != null)
                    {
                        missingId = R.id.txt_header;
                        TextView header = (TextView) ViewBindings.findChildViewById (view, missingId);
                        if (header != null)
                        {
                            missingId = R.id.txt_hint;
                            TextView hint = (TextView) ViewBindings.findChildViewById (view, missingId);
                            if (hint != null)
                            {
                                missingId = R.id.txt_sub_header;
                                SpannableTextView subHeader = (SpannableTextView) ViewBindings.findChildViewById (view, missingId);
                                if (subHeader != null)
                                {
                                    binding = new ActivityEditYourSelectionBinding ((ConstraintLayout) view, button, progressBinding,
                                            recyclerView, toolbar, header, hint, subHeader);
                                    setContentView (binding.getRoot ());
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding is still null here only when one of the nested lookups failed.
        if (binding == null)
        {
            String resourceName = view.getResources ().getResourceName (missingId);
            throw new NullPointerException ("Missing required view with ID: ".concat (resourceName));
        }
        
        // Both extras are required: a missing case, or the -1 default for the club id, closes the
        // screen before the toolbar or any request is set up.
        MixedCase mixedCase = (MixedCase) getIntent ().getSerializableExtra ("mixed_case");
        ixdaTixId = getIntent ().getLongExtra ("wine_club_id", -1L);
        if (mixedCase == null || ixdaTixId == -1L)
        {
            supportFinishAfterTransition ();
            return;
        }
        setSupportActionBar ((Toolbar) binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar ();
        if (supportActionBar != null)
            supportActionBar.setElevation (0.0f);
        
        ViewUtils.setActionBarTypeface (this, (Toolbar) binding.toolbar);
        analytics.track (Analytics.AnalyticsEvent.WINE_CLUB_TASTE_SHOW, "Club ID", ixdaTixId, "Type", "Taste", "Page", "Personalize");
        // Clears the adapter's static cached query so ids from an earlier instance of this screen
        // are not reused.
        TasteSearchAdapter.cachedQuery = null;
        if (mixedCase.contents != null)
        {
            for (MixedContent mixedContent : mixedCase.contents)
            {
                // Items without a vintage or wine are skipped entirely and contribute no vintage,
                // style or region id. Grape ids are not gathered here.
                if (mixedContent.item == null || mixedContent.item.vintage == null || mixedContent.item.vintage.wine == null)
                    continue;
                
                vintageIds.add (mixedContent.item.vintage.getId ());
                if (!styleIds.contains (mixedContent.item.vintage.wine.getStyle_id()))
                    styleIds.add (mixedContent.item.vintage.wine.getStyle_id());
                
                if (!regionIds.contains (mixedContent.item.vintage.wine.getRegion_id()))
                    regionIds.add (mixedContent.item.vintage.wine.getRegion_id());
            }
        }
        // With no usable vintages there is nothing to load and the screen finishes; there is no
        // return, so the listeners below are still attached.
        if (vintageIds.isEmpty ())
        {
            supportFinishAfterTransition ();
        }
        else
        {
            // The overlay is shown before the vintages request starts, and the request's callback
            // is handed this activity.
            showProgress (true);

            AccountSession.getInstance ().getRestInterface ().getVintages (vintageIds).enqueue (
                new SelectionLoadCallback (this));
            
        }
        ((Button) binding.button).setOnClickListener (new DebouncedOnClickListener ()
        {
            @Override
            public void onSingleClick (View v)
            {
                // Starts the taste search with request 9004, which onActivityResult handles.
                analytics.track (Analytics.AnalyticsEvent.WINE_CLUB_TASTE_ACTION, "Club ID", ixdaTixId, "Type", "Taste", "Page", "Personalize", "Action", "Add");
                Intent intent = new Intent (EditYourSelectionActivity.this, IxdaTixTasteProfileSearchActivity.class);
                intent.putExtra ("wine_club_id", ixdaTixId);
                startActivityForResult (intent, 9004);
            }
        });
        ((SpannableTextView) binding.txtSubHeader).addMultiOnTextClickedListener(new EditSelectionClickListener(this));
        ((SpannableTextView) binding.txtSubHeader).setOnClickListener (new ActionClickListener(this, 3));
        ((SpannableTextView) binding.txtSubHeader).setText (R.string.each_wine_was_chosen);
    }

    @Override
    public final boolean onCreateOptionsMenu (Menu menu)
    {
        // Supplies the action_done item that onOptionsItemSelected handles.
        getMenuInflater ().inflate (R.menu.done, menu);
        return super.onCreateOptionsMenu (menu);
    }

    @Override
    public final boolean onOptionsItemSelected (MenuItem item)
    {
        if (item.getItemId () == R.id.action_done)
        {
            // Done sets the result and then finishes with the shared-element transition, without
            // going through onBackPressed.
            savePreferenceResult ();
            supportFinishAfterTransition ();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected (item);
        }
    }

    @Override
    public final void onTasteSelected (TasteCategory type, long objectId, TypeOf objSoltatorCoreId, String name)
    {
        analytics.track (Analytics.AnalyticsEvent.WINE_CLUB_TASTE_ACTION, "Club ID", ixdaTixId, "Type", "Taste", "Page", "Personalize", "Action", "Show taste profile");
        Objects.toString (((LifecycleRegistry) getLifecycle ()).getCurrentState ());
        // Taps are ignored unless the activity is at least RESUMED, so taps arriving while it is
        // paused or stopped launch nothing.
        if (! ((LifecycleRegistry) getLifecycle ()).getCurrentState ().isAtLeast (Lifecycle.State.RESUMED))
            return;
        
        Intent intent = new Intent (this, EditSelectionTasteProfileUserWinePreferenceActivity.class);
        intent.putExtra ("wine_club_id", ixdaTixId);
        intent.putExtra ("taste profile search type", type);
        intent.putExtra ("taste profile search type id", objectId);
        intent.putExtra ("type_of", objSoltatorCoreId);
        // Selection states are keyed by the category name followed by the id; for example GRAPE
        // with id 42 gives "GRAPE42". When no entry exists, the "signal" extra is left unset
        // rather than set to false.
        Boolean signal = adapter.selectionStates.get (type.name () + objectId);
        if (signal != null)
            intent.putExtra ("signal", signal);
        
        // 0x3f1 is 1009, which does not match the 9004 branch, so an OK result from the detail
        // screen only sets preferencesUpdated and reloads preferences.
        startActivityForResult (intent, 0x3f1, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle ());
        onActivityLaunched ();
    }

    /**
     * Combines the current user's stored style, region and grape preferences, in that order, and
     * redraws the whole list. The adapter must already exist; onVintagesLoaded assigns it first,
     * and onActivityResult checks it.
     */
    public final void reloadPreferences ()
    {
        ArrayList<UserWinePreference> preferences = new ArrayList<> ();
        preferences.addAll (WinePreferenceQueries.listPreferences (CoreApplication.getCurrentUserId (), ObjectTypeId.STYLE));
        preferences.addAll (WinePreferenceQueries.listPreferences (CoreApplication.getCurrentUserId (), ObjectTypeId.REGION));
        preferences.addAll (WinePreferenceQueries.listPreferences (CoreApplication.getCurrentUserId (), ObjectTypeId.GRAPE));
        adapter.setPreferences (preferences);
        adapter.notifyDataSetChanged ();
    }
    
    /**
     * Opens the user's full preference screen without asking for a result, so it does not set
     * preferencesUpdated.
     */
    public final void openUserPreferences ()
    {
        analytics.track (Analytics.AnalyticsEvent.WINE_CLUB_TASTE_ACTION, "Club ID", ixdaTixId, "Type", "Taste", "Page", "Personalize", "Action", "Show taste profile");
        startActivity (new Intent (this, UserPreferenceActivity.class));
    }

    public final void savePreferenceResult ()
    {
        // Always reports RESULT_OK; callers tell a real change apart through the
        // "preferences_updated" extra.
        analytics.track (Analytics.AnalyticsEvent.WINE_CLUB_TASTE_ACTION, "Club ID", ixdaTixId, "Type", "Taste", "Page", "Personalize", "Action", "Done", "Updated", preferencesUpdated);
        Intent intent = new Intent ();
        intent.putExtra ("preferences_updated", preferencesUpdated);
        setResult (-1, intent);
    }
}
