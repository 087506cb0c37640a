/*
 * Shows a searchable list of the wine styles the current user has rated, grouped under country
 * headers, and opens a style screen when an entry is tapped. onCreate accepts only the STYLE
 * object type from the launching intent and finishes otherwise. It then builds the adapter from
 * the rated-style list and a query, attaches a header decoration that reads the adapter's cursor
 * to find section breaks, and wires the search box to the adapter's filter. A data observer swaps
 * between the list and a no-results message, and the typed query survives recreation through the
 * saved instance state.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StyleBrowserAdapter;
import app.analytics.event.Analytics;
import text.ColorBuilder;
import app.elbevik.fragments.WineStyleContainer;
import decorations.DividerDecoration;
import decorations.SectionHeaderItemDecoration;
import app.misc.CountryRepository;
import app.browse.BrowserResultMenuListener;
import app.market.section.WinePreferenceQueries;
import app.tasks2.DispatchTask;
import taste.TasteCategory;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import java.util.Collections;
import java.util.List;

public class StyleBrowserActivity extends BaseActivity implements StyleBrowserAdapter.StyleListener {
    public static final int UNSET_VALUE = 0;
    /** The recycler view. */
    public RecyclerView recyclerView;

    /** The adapter. */
    public StyleBrowserAdapter adapter;

    /** The object type. */
    public ObjectTypeId objectType;

    /** Text to show when no results are found. */
    public TextView subtitleView;

    /** Search. */
    public SearchView searchView;

    /** No result groups. */
    public Group noResultsGroup;

    /**
     * Acts only when the screen shows styles. A null entry opens the style page screen and a
     * non-null one opens the detailed style screen, both keyed by the given key under object_id.
     * The launch goes through a DispatchTask posted on the list with a 200 ms delay rather than
     * starting at once.
     */
    @Override public final void onItemClick(WineStyleContainer.WineStyleEntry item, long key) {
        if (this.objectType == ObjectTypeId.STYLE) {
            Intent i;
            if (item == null) {
                i = new Intent(StyleBrowserActivity.this, StylePageDetailActivity.class);
            } else {
                i = new Intent(StyleBrowserActivity.this, StyleDetailActivity.class);
            }
            i.putExtra("object_id", key);
            recyclerView.postDelayed(new DispatchTask(this, i, 9), 200L);
        }
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The done action is looked up in the toolbar's own menu, so the toolbar must already hold
        // an item with this id or findItem returns null.
        MenuItem actionDone = toolbar.getMenu().findItem(R.id.action_done);
        actionDone.setOnMenuItemClickListener(new BrowserResultMenuListener(this, 1));

        ViewUtils.setActionBarTypeface(this, toolbar);

        // Any other object type, or a missing extra, closes the screen before the adapter, list
        // and search view are set, which is why onResume checks searchView for null.
        objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        if (!ObjectTypeId.STYLE.equals(objectType)) {
            supportFinishAfterTransition();
            return;
        }
        analytics.track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Styles");
        // cachedQuery is static and so outlives earlier instances of this screen; it is reset
        // before the new adapter is built.
        StyleBrowserAdapter.cachedQuery = null;
        List<WineStyleContainer.WineStyleEntry> list = WinePreferenceQueries.listRatedStyles(CoreApplication.getCurrentUserId());

        adapter = new StyleBrowserAdapter(StyleBrowserAdapter.queryForTypes(Collections.singletonList(TasteCategory.WINE_STYLE)), this, list);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);

        // Both indexer callbacks read the adapter's live cursor, so each saves its position, moves
        // to the asked row and restores the saved position before returning; without the restore
        // the adapter would find its cursor moved.
        SectionHeaderItemDecoration headerDecoration = new SectionHeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderItemDecoration.SectionIndexer() {
            @Override public boolean isSectionStart(final int position) {
                // -1 is RecyclerView's value for no position, so such a row never starts a
                // section.
                if (position == -1) {
                    return false;
                } else {
                    Cursor cursor = adapter.cursor;
                    int currSelection = cursor.getPosition();
                    cursor.moveToPosition(position);
                    String title = cursor.getString(6);

                    // A row starts a section when it is the first row or its column-6 value
                    // differs from the row before; e.g. values fr, fr, it give starts at positions
                    // 0 and 2 only. On the first row nextTitle equals title, so the explicit
                    // position 0 check is what marks it.
                    String nextTitle = title;
                    if (!cursor.isFirst()) {
                        cursor.moveToPrevious();
                        nextTitle = cursor.getString(6);
                    }
                    cursor.moveToPosition(currSelection);

                    return position == 0 || !title.equals(nextTitle);
                }
            }

            @Override public SpannableString getSectionLabel(int position) {
                if (position == -1) {
                    return new SpannableString("");
                } else {
                    Cursor cursor = adapter.cursor;
                    int currSelection = cursor.getPosition();
                    cursor.moveToPosition(position);
                    String country = cursor.getString(6);

                    cursor.moveToPosition(currSelection);

                    // The label begins with two spaces so the image span over character 0 replaces
                    // the first space with the flag, leaving one space before the text. A null
                    // code yields an empty label with no flag.
                    SpannableString spannableString = new SpannableString("");
                    if (country != null) {
                        if (objectType == ObjectTypeId.STYLE) {
                            spannableString = new SpannableString(ColorBuilder.newBuilder("  ").append(getString(R.string.styles_from_country, CountryRepository.getCountryNameByCode(country))).toString());
                        }
                        Drawable drawable = ViewUtils.getCountryFlagDrawable(getBaseContext(), country);
                        // ImageSpan draws the drawable within its bounds, so they are set to its
                        // intrinsic size first.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        spannableString.setSpan(new ImageSpan(drawable, 2), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    return spannableString;
                }
            }

            @Override public ColorSet getSectionColor(int position) {
                return null;
            }

            @Override public void onSectionInvalidated() {
            }

        }, R.layout.list_item_taste_profile_search_section_text);
        recyclerView.addItemDecoration(headerDecoration);

        DividerDecoration dividerDecoration = new DividerDecoration(this);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(dividerDecoration);

        searchView = (SearchView) findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting filters the same way as typing, and returning true marks the submit as
            // handled by this listener.
            @Override public boolean onQueryTextSubmit(String query) {
                onQueryTextChange(query);
                return true;
            }

            @Override public boolean onQueryTextChange(String newText) {
                // The text is trimmed first, so leading or trailing spaces do not change the
                // results.
                adapter.filter.filter(newText.trim());
                return true;
            }
        });

        subtitleView = (TextView) this.findViewById(R.id.subtitle);
        noResultsGroup = (Group) this.findViewById(R.id.no_results_group);

        // Only onChanged is overridden, so only full data-change notifications toggle between the
        // list and the no-results group; the message quotes the current search text.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });

        if (savedInstanceState != null) {
            // Restores the text saved under the same key in onSaveInstanceState; passing false
            // fills the box without submitting it.
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override public final void onResume() {
        super.onResume();
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        // Saves the raw query, untrimmed, before the superclass stores its own state.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }
}
