/*
 * Shows a searchable list of taste entries backed by TasteSearchAdapter and turns a tap on an
 * entry into a visit to the signal screen. Typing filters the adapter, and a data observer swaps
 * between the list and a no-results group. A tap is tracked, then opens the signal screen for a
 * result. A returned result updates the adapter's per-entry state and records the id in one of
 * three per-category lists. The query text is saved and restored across recreation, and four
 * public hooks at the end set the tracking values and the signal screen, so a subclass can change
 * them.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TasteSearchAdapter;
import app.analytics.event.Analytics;
import app.browse.TasteProfileSearchMenuListener;
import app.browse.TasteProfileSectionIndexer;

import taste.TasteCategory;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.transition.SharedElementOptions;

import java.util.ArrayList;
import java.util.Objects;

import decorations.SectionHeaderItemDecoration;

public class TasteProfileSearchActivity extends BaseActivity implements TasteSearchAdapter.TasteSelectionListener
{
  /**
   * Fallback id used when a result lacks the id extra, so such a result is handled as id 0.
   */
  public static final int DEFAULT_VALUE = 0;
  public TasteSearchAdapter adapter;
  public RecyclerView recyclerView;
  public TextView subtitleView;
  public Group noResultsGroup;
  public SearchView searchView;
  public Long selectedTypeId;

  /**
   * Ids that came back with RESULT_OK, one list per category, in arrival order; each id is added
   * at most once.
   */
  public final ArrayList<Long> selectedWineStyleIds = new ArrayList<>();
  public final ArrayList<Long> selectedRegionIds = new ArrayList<>();
  public final ArrayList<Long> selectedGrapeIds = new ArrayList<>();
  //region Activity Overrides

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    //Had a signal so we update signal map.
    if (resultCode == RESULT_OK && requestCode == 9004)
    {
      if (data != null)
      {
        // The category and id read here are the extras onTasteSelected put on the launch intent.
        // The adapter key joins them, so GRAPE with id 42 gives "GRAPE42", the same key
        // onTasteSelected reads from selectionStates.
        final TasteCategory type = (TasteCategory) data.getSerializableExtra("taste profile search type");
        final long id = data.getLongExtra("taste profile search type id", DEFAULT_VALUE);
        if (type != null)
        {
          // A result without the signal extra counts as true. With a null type neither the adapter
          // nor any id list changes, because no branch below matches null.
          adapter.updateItemState(type.name() + id, data.getBooleanExtra("taste profile search signal type", true));
        }
        if (type == TasteCategory.WINE_STYLE)
        {
          // The contains check keeps an id from being listed twice when the same entry is
          // signalled again; it is a linear scan.
          if (!selectedWineStyleIds.contains(id))
          {
            selectedWineStyleIds.add(id);
          }
        } else if (type == TasteCategory.REGION)
        {
          if (!selectedRegionIds.contains(id))
          {
            selectedRegionIds.add(id);
          }
        } else if (type == TasteCategory.GRAPE)
        {
          if (!selectedGrapeIds.contains(id))
          {
            selectedGrapeIds.add(id);
          }
        }
      }
    } else if (resultCode == RESULT_CANCELED)
    {
      // A cancelled signal screen leaves all states as they were. The full refresh redraws the
      // list and also runs the data observer registered in onCreate.
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_taste_profile_search);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.setElevation(0f);
    }
    final Toolbar toolbar = findViewById(R.id.toolbar);
    Menu menu = toolbar.getMenu();
    MenuItem doneItem = menu.findItem(R.id.action_done);
    doneItem.setOnMenuItemClickListener(new TasteProfileSearchMenuListener(this));
    ViewUtils.setActionBarTypeface(this, toolbar);

    // The field is static and outlives earlier instances, so it is cleared before the adapter is
    // built.
    TasteSearchAdapter.cachedQuery = null;
    // Passing this as the listener routes taps on list rows to onTasteSelected.
    adapter = new TasteSearchAdapter(TasteSearchAdapter.buildDefaultCursor(), this);
    // Section headers use a fixed top height from resources, and TasteProfileSectionIndexer
    // decides where each section starts.
    SectionHeaderItemDecoration sectionHeaderItemDecoration = new SectionHeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new TasteProfileSectionIndexer(this),
        R.layout.list_item_taste_profile_search_section_text);
    recyclerView = findViewById(R.id.recycler_view);
    recyclerView.addItemDecoration(sectionHeaderItemDecoration);
    recyclerView.setAdapter(adapter);
    searchView = findViewById(R.id.taste_profile_search);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
    {
      @Override
      public boolean onQueryTextSubmit(String query)
      {
        onQueryTextChange(query);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String query)
      {
        // Both submit and typing filter on the trimmed text, so "  Merlot " and "Merlot" give the
        // same results.
        adapter.filter.filter(query.trim());
        return true;
      }
    });
    subtitleView = findViewById(R.id.subtitle);
    noResultsGroup = findViewById(R.id.no_results_group);

    // Only whole-data-set changes are handled. When the count is 0, the list is hidden and the
    // message quotes the current query text.
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
    {
      @Override
      public void onChanged()
      {
        if (adapter.getItemCount() == 0)
        {
          AnimationUtils.hideView(recyclerView);
          subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
          AnimationUtils.showView(noResultsGroup);
        } else {
          AnimationUtils.showView(recyclerView);
          AnimationUtils.hideView(noResultsGroup);
        }
      }
    });
    // The query listener is set before this line, so the restored text runs through
    // onQueryTextChange and filters the list again.
    if (savedInstanceState != null)
    {
      searchView.setQuery(savedInstanceState.getString("text searched"), false);
    }

    // The "Type" value comes from getTrackingType, so a subclass overriding the hooks changes this
    // event as well.
    analyticsTracker.trackEvent(getScreenShowEvent(), "Type", getTrackingType());
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    if (searchView != null)
    {
      searchView.clearFocus();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    // The key must match the one read in onCreate, or the query is lost on recreation.
    outState.putString("text searched", searchView.getQuery().toString());
    super.onSaveInstanceState(outState);
  }

  //endregion
  //region User Interation

  @Override
  public void onTasteSelected(TasteCategory type, long id, TypeOf typeOf, String name)
  {
    // The selection is tracked in any lifecycle state; only the launch below depends on the state.
    analyticsTracker.trackEvent(getSelectEvent(), "Type", getTrackingType(), "Action", "Select", "Category", type.preference, "Name", name);
    Objects.toString(getLifecycle().getCurrentState());
    // Taps that arrive while the screen is not resumed are tracked but open nothing.
    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
    {
      // The "signal" extra is added only when the adapter already holds a state for this key, so
      // the signal screen sees an earlier choice. It answers under a different key, which
      // onActivityResult reads.
      Boolean signal = adapter.selectionStates.get(type.name() + id);
      Intent intent = createSignalIntent();
      intent.putExtra("taste profile search type", type);
      intent.putExtra("taste profile search type id", id);
      intent.putExtra("type_of", typeOf);
      if (signal != null)
      {
        intent.putExtra("signal", signal);
      }
      // Request code 9004 is the one onActivityResult matches. The options bundle carries the
      // shared-element transition.
      startActivityForResult(intent, 9004, SharedElementOptions.create(this).toBundle());
      onActivityLaunched();
    }
  }
  //endregion

  public String getTrackingType()
  {
    // Used as the "Type" value in both analytics events.
    return "Search";
  }

  public Intent createSignalIntent()
  {
    // onTasteSelected adds its extras to whatever intent this returns, so an override must still
    // target a screen that reads them.
    return new Intent(this, TasteProfileSearchSignalActivity.class);
  }

  public Analytics.AnalyticsEvent getSelectEvent()
  {
    return Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
  }

  public Analytics.AnalyticsEvent getScreenShowEvent()
  {
    return Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW;
  }
}
