/*
 * Lists grapes for browsing, passing the user's rated grapes to the adapter, and lets a live
 * search filter the list. Only the GRAPE object type from the "object_type" extra is accepted; any
 * other value closes the screen in onCreate before the views are wired up. Search text is trimmed
 * and sent to the adapter's filter, and a data observer switches between the list and a no-results
 * message. The query survives recreation through the saved instance state, and tapping a row opens
 * a grape detail screen.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.adapters.GrapeBrowserAdapter;
import app.browse.BrowserResultMenuListener;
import decorations.DividerDecoration;
import app.elbevik.fragments.WineStyleContainer;
import app.market.section.WinePreferenceQueries;
import taste.TasteCategory;
import app.analytics.event.Analytics;

import java.util.Collections;
import java.util.List;

public class GrapeBrowserActivity extends BaseActivity implements GrapeBrowserAdapter.RowClickListener
{
    public static final int defaultIndex = 0;
    public GrapeBrowserAdapter adapter;
    public SearchView searchView;
    public ObjectTypeId objectType;
    public Group noResultsGroup;
    public TextView subtitleView;
    public RecyclerView recyclerView;

    /**
     * Only GRAPE rows open anything: a non-null entry opens GrapeDetailActivity and a null one
     * opens GrapePageDetailActivity, both with the id as "object_id". Other object types are
     * ignored.
     */
    public final void onItemSelected(WineStyleContainer.WineStyleEntry ob, long id)
    {
        switch (objectType)
        {
            case GRAPE:
                Intent intent = new Intent(this, (ob == null ? GrapePageDetailActivity.class : GrapeDetailActivity.class));
                intent.putExtra("object_id", id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.setElevation(0.0f);
        
        Toolbar findViewById = findViewById(R.id.toolbar);
        findViewById.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new BrowserResultMenuListener(this, 0));
        ViewUtils.setActionBarTypeface(this, findViewById);
        this.objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        // Any other type, including a missing extra, finishes the screen; the fields below then
        // stay null, and onResume allows for that.
        if (!ObjectTypeId.GRAPE.equals(this.objectType))
        {
            supportFinishAfterTransition();
            return;
        }
        analytics.track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Grapes");
        // Resets the adapter's static cached query before the new adapter is built.
        GrapeBrowserAdapter.cachedQuery = null;
        TasteCategory category = TasteCategory.GRAPE;
        List<WineStyleContainer.WineStyleEntry> list = WinePreferenceQueries.listRatedGrapes(CoreApplication.getCurrentUserId());
        // The adapter's cursor is limited to the grape category, and the rated-grape list comes
        // from the current user's stored ratings.
        this.adapter = new GrapeBrowserAdapter(GrapeBrowserAdapter.queryByTypes(Collections.singletonList(category)), this, list);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setAdapter(this.adapter);
        getResources().getDimensionPixelSize(R.dimen.section_header_top_height);
        DividerDecoration dividerDecoration = new DividerDecoration(this);
        int glassBackdropDivider = R.drawable.glass_backdrop_divider;
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, glassBackdropDivider));
        this.recyclerView.addItemDecoration(dividerDecoration);
        this.searchView = (SearchView) findViewById(R.id.taste_profile_search);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Leading and trailing spaces are dropped, so " merlot " filters the same as
                // "merlot".
                adapter.filter.filter(newText.trim());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submitting runs the same filtering as typing; returning true marks the event as
                // handled.
                onQueryTextChange(query);
                return true;
            }
        });
        this.subtitleView = (TextView) findViewById(R.id.subtitle);
        this.noResultsGroup = (Group) findViewById(R.id.no_results_group);
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                // Only full data-set changes reach this observer. An empty result hides the list
                // and shows the message with the current query text inserted; any non-empty result
                // restores the list.
                if (adapter.getItemCount() == 0)
                {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                }
                else
                {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });
        // Restores the saved query without submitting it; setting the text still goes through the
        // listener above, so the filter is applied again.
        if (savedInstanceState != null)
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        SearchView searchView = this.searchView;
        // searchView is null when onCreate returned early for a non-grape type. Clearing focus
        // keeps the search field from holding focus when the screen comes back.
        if (searchView != null)
            searchView.clearFocus();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Saved under the same key that onCreate reads back.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }
}
