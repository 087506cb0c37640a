/*
 * Shows the taste search list, which can be narrowed to one category through the "object_type"
 * extra. REGION and GRAPE map to their own category, and every other value maps to WINE_STYLE. A
 * null extra builds the default cursor. For REGION and STYLE, a section-header decoration starts a
 * new section wherever the string in cursor column 6 changes. Each header is labelled with a flag
 * image and localized text built from that value. Search filtering, the no-results observer and
 * saving the query work as in TasteProfileSearchActivity. A returned signal only updates the
 * adapter's per-entry state and records no ids.
 */
package com.soltator.elbevik.activities;

import text.ColorBuilder;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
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
import app.misc.CountryRepository;
import app.ui.MenuItemClickListener;

import taste.TasteCategory;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.transition.SharedElementOptions;

import java.util.Collections;
import java.util.Objects;

import decorations.SectionHeaderItemDecoration;

public class TasteProfileSearchBaseActivity extends BaseActivity implements TasteSearchAdapter.TasteSelectionListener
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

  /**
   * A null value means no category filter. The value also decides whether section headers are
   * added and which label text they use.
   */
  public ObjectTypeId objectTypeId;
  //region Activity Overrides

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    //Had a signal so we update signal map.
    if (resultCode == RESULT_OK && requestCode == 9004)
    {
      if (data != null)
      {
        // Only the adapter state changes here. For example, REGION with id 7 sets key "REGION7" to
        // the returned boolean, and a result without that boolean counts as true.
        final TasteCategory type = (TasteCategory) data.getSerializableExtra("taste profile search type");
        final long id = data.getLongExtra("taste profile search type id", DEFAULT_VALUE);
        if (type != null)
        {
          adapter.updateItemState(type.name() + id, data.getBooleanExtra("taste profile search signal type", true));
        }
      }
    } else if (resultCode == RESULT_CANCELED)
    {
      // A cancelled signal screen only triggers a full redraw, which also runs the data observer
      // below.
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
    doneItem.setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
    ViewUtils.setActionBarTypeface(this, toolbar);

    Intent intent = getIntent();
    objectTypeId = (ObjectTypeId) intent.getSerializableExtra("object_type");
    // The field is static, so it is cleared before either adapter is built.
    TasteSearchAdapter.cachedQuery = null;
    if (objectTypeId != null)
    {
      TasteCategory tasteCategory;
      // GRAPE maps to GRAPE and REGION to REGION; STYLE and any other value fall to WINE_STYLE.
      switch (objectTypeId)
      {
        case REGION:
          tasteCategory = TasteCategory.REGION;
          break;
        case GRAPE:
          tasteCategory = TasteCategory.GRAPE;
          break;
        case STYLE:
        default:
          tasteCategory = TasteCategory.WINE_STYLE;
          break;

      }
      // The same one-item category list both builds the query cursor and is handed to the adapter.
      adapter = new TasteSearchAdapter(TasteSearchAdapter.queryForCategories(Collections.singletonList(tasteCategory)), this,true,Collections.singletonList(tasteCategory));
    }else
    {
      adapter = new TasteSearchAdapter(TasteSearchAdapter.buildDefaultCursor(), this);
    }

    recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setAdapter(adapter);
    // Headers are added only for REGION or STYLE, so a grape or unfiltered list has none. This
    // also means objectTypeId is non-null in the label switch below.
    if (ObjectTypeId.REGION.equals(objectTypeId) || ObjectTypeId.STYLE.equals(objectTypeId))
    {
      SectionHeaderItemDecoration sectionHeaderItemDecoration = new SectionHeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderItemDecoration.SectionIndexer()
      {
        @Override
        public boolean isSectionStart(int i)
        {
          // The adapter's cursor is shared, so its position is saved first and restored before
          // returning. Otherwise the cursor would be left at row i or i-1.
          if (i == RecyclerView.NO_POSITION) return false;
          final Cursor cursor = adapter.cursor;
          int pos = cursor.getPosition();
          cursor.moveToPosition(i);
          String currentCountry = cursor.getString(6);
          // The first row is compared with itself, and i == 0 returns true anyway. With column 6
          // values "FR", "FR", "IT", rows 0 and 2 start sections and row 1 does not.
          String previousCountry = currentCountry;
          if (!cursor.isFirst())
          {
            cursor.moveToPrevious();
            previousCountry = cursor.getString(6);
          }
          cursor.moveToPosition(pos);
          return i == 0 || !currentCountry.equals(previousCountry);
        }

        @Override
        public SpannableString getSectionLabel(int i)
        {
          // A row with no position gets an empty label.
          if (i == RecyclerView.NO_POSITION)
          {
            return new SpannableString("");
          }
          final Cursor cursor = adapter.cursor;
          int pos = cursor.getPosition();
          cursor.moveToPosition(i);
          // Only column 6 is needed, so the cursor goes straight back to its saved position.
          String currentCountry = cursor.getString(6);
          cursor.moveToPosition(pos);
          if (currentCountry != null)
          {
            SpannableString spannableString;
            // Only REGION or STYLE reach this switch; the default branch gives the styles label.
            switch (objectTypeId)
            {
              case REGION:
                // The label opens with two spaces. The ImageSpan below replaces the first with the
                // flag, and the second keeps the flag apart from the text.
                spannableString = new SpannableString(ColorBuilder.startWith("  ")
                    .append(getString(R.string.regions_in_country, CountryRepository.getCountryNameByCode(currentCountry)))
                    .toString());
                break;
              case STYLE:
              default:
                spannableString = new SpannableString(ColorBuilder.startWith("  ")
                    .append(getString(R.string.styles_from_country, CountryRepository.getCountryNameByCode(currentCountry)))
                    .toString());
                break;
            }
            final Drawable drawable = ViewUtils.getCountryFlagDrawable(getBaseContext(), currentCountry);
            // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic
            // size; unset bounds would draw nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            final ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
            // The span covers only index 0, the first of the two leading spaces.
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableString;
          } else
          {
            // A null value in column 6 gives an empty label with no flag.
            return new SpannableString("");
          }
        }

        @Override
        public void onSectionInvalidated()
        {

        }

        @Override
        public ColorSet getSectionColor(int i)
        {
          return null;
        }
      }, R.layout.list_item_taste_profile_search_section_text);
      recyclerView.addItemDecoration(sectionHeaderItemDecoration);
    }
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
        // Submit and typing both filter on the trimmed text, so "  Merlot " matches "Merlot".
        adapter.filter.filter(query.trim());
        return true;
      }
    });
    subtitleView = findViewById(R.id.subtitle);
    noResultsGroup = findViewById(R.id.no_results_group);

    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
    {
      @Override
      public void onChanged()
      {
        // Only whole-data-set changes are handled. When the count is 0, the list is hidden and the
        // message quotes the current query.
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
    if (savedInstanceState != null)
    {
      // The query listener is set earlier, so the restored text runs through it and filters the
      // list again.
      searchView.setQuery(savedInstanceState.getString("text searched"), false);
    }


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
    // The key must match the one read in onCreate.
    outState.putString("text searched", searchView.getQuery().toString());
    super.onSaveInstanceState(outState);
  }

  //endregion
  //region User Interation

  @Override
  public void onTasteSelected(TasteCategory type, long id, TypeOf typeOf, String name)
  {
    // The event and the "Search" type are fixed here, unlike TasteProfileSearchActivity, which
    // reads them from overridable hooks.
    analyticsTracker.trackEvent(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION,"Type","Search","Action", "Select", "Category", type.preference, "Name", name);
    Objects.toString(getLifecycle().getCurrentState());
    // Taps while the screen is not resumed are tracked but open nothing.
    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
    {
      // No "signal" extra is added here, so the signal screen gets no earlier choice from this
      // screen.
      Intent intent = new Intent(this, TasteProfileSearchSignalActivity.class);
      intent.putExtra("taste profile search type", type);
      intent.putExtra("taste profile search type id", id);
      intent.putExtra("type_of", typeOf);

      // Request code 9004 is the one onActivityResult matches.
      startActivityForResult(intent, 9004, SharedElementOptions.create(this).toBundle());
      onActivityLaunched();
    }
  }
  //endregion
}
