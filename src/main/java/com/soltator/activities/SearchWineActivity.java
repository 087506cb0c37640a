/*
 * Runs a search screen with tabbed result pages. onCreate loads an optional merchant from the
 * intent, reads remote config to pick a suggestion mode, and builds a query listener that stores
 * each tab's text and passes it to a 600 ms debouncer. The pager fragments call back into the
 * activity to get the search view, the presentation buttons and the shared result views.
 * onFragmentReady must run before the presentation switcher can be shown or tinted. Choosing a
 * presentation saves the mode, retints the three buttons and posts the mode to the first pager
 * fragment, while activity results and JSON responses go to the fragment at position 2.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.n0_2;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.views.CustomViewPager;

import app.profile.SearchAllSoltatorFragment2;

import app.analytics.event.Analytics;
import app.callbacks.MultiCallback;
import app.clicks.ClickActionListener;
import app.database.AppDatabaseHelper;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;
import app.dispatch3.DispatchRunnable2;
import app.dispatch3.MultiTaskRunnable;
import app.misc.CollapseAnimation;
import app.misc.Debouncer;
import app.misc.ExpandAnimation;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import review.ReviewDialogBuilder;
import app.search2.SearchHomeAdapter;
import app.search2.SearchPresentation;
import app.search.SearchSuggestionMode;
import app.ui.SearchFilterDismissListener;
import app.ui.ViewTouchHandler;
import app.ui.adapters.WineListPagerAdapter;

import friends.ui.NoMatchesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import soltator.web.app.R;

public class SearchWineActivity extends BaseFragmentActivity implements SearchHomeAdapter.SearchSelectionListener, SearchAllSoltatorFragment2.SearchFragmentCallbacks, SearchMyWineFragment.SearchWineCallbacks, NoMatchesAdapter.NoMatchesCallback {

    public static final int defaultTabIndex = 0;

    public ViewGroup rootView;
    public CustomViewPager viewPager;
    public WineListPagerAdapter fragmentAdapter;
    /**
     * One slot per pager position, indexed by getCurrentItem, so the pager can hold at most three
     * pages. A slot stays null until text is typed on that tab.
     */
    public final String[] queriesByTab = new String[3];
    public SearchView searchView;
    public TabLayout tabLayout;
    public View presentationSwitcher;
    public ImageView basicViewButton;
    public ImageView collapsedViewButton;
    public ImageView fullViewButton;
    /**
     * Cleared once the guide has been scheduled, so the popup is offered at most once per activity
     * instance, however often showResultsView runs.
     */
    public boolean shouldShowFilterGuide = true;
    public View progressBarContainer;
    public SearchSuggestionMode suggestionMode = SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC;

    public Debouncer debouncer;

    public final Handler handler = new Handler();
    /**
     * getResultViews returns this list itself, not a copy, so every caller reads and changes the
     * same list.
     */
    public final ArrayList<View> animatedllyScaledViews = new ArrayList<>();
    /**
     * Set by onSearchSelected and kept until the next selection, so logSearchStats also reports it
     * for searches typed later.
     */
    public String suggestionType;
    public SearchView.OnQueryTextListener queryListener;
    public Merchant merchant;

    @Override
    public final void showResultsView() {
        final View view = presentationSwitcher;

        // The measured height becomes the expand target. The view is then set to 1 pixel tall and
        // made visible, so it appears nearly flat before it grows.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int finalHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        // Example: a 240 px target at density 2.0 gives a 120 ms animation, and the int cast drops
        // any fraction.
        Animation a = new ExpandAnimation(view, finalHeight);
        // One millisecond per dp of height
        a.setDuration((int) (finalHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);

        // The guide needs both the saved dismissal flag to be unset and this instance not to have
        // scheduled it yet.
        if (!preferences.getBoolean("filter_guide_dismissed", false) && shouldShowFilterGuide) {
            View guide = getLayoutInflater().inflate(R.layout.search_guide_layout, null);

            Drawable d = guide.findViewById(R.id.search_filter_guide).getBackground();
            d.setColorFilter(getResources().getColor(R.color.grapevine_bright, getTheme()), PorterDuff.Mode.SRC_ATOP);

            final PopupWindow pw = new PopupWindow(guide, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setOutsideTouchable(true);
            pw.setTouchable(true);

            // Color 0 is fully transparent, so only the inflated guide layout is visible.
            pw.setBackgroundDrawable(new ColorDrawable(0));
            pw.setOnDismissListener(new SearchFilterDismissListener(this));
            pw.setTouchInterceptor(new ViewTouchHandler(this, pw, 0));

            // The popup is posted to basicViewButton with a 500 ms delay. If onFragmentReady has
            // not set the button yet, nothing is posted, but the flag below still clears, so the
            // guide is skipped for this instance.
            if (null != basicViewButton) {
                basicViewButton.postDelayed(new DispatchRunnable(this, pw, 8), 500);
            }
            shouldShowFilterGuide = false;
        }
    }

    /**
     * Reverse of showResultsView. It starts from the last measured height, so an unmeasured view
     * gives a zero-length animation.
     */
    @Override
    public final void hideResultsView() {
        final View v = presentationSwitcher;
        int initialHeight = v.getMeasuredHeight();

        Animation a = new CollapseAnimation(v, initialHeight);
        // One millisecond per dp of height
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Applies the inactive colour to one presentation button. setViewSelected calls it on all
     * three before it highlights the chosen one.
     */
    public final void setInactiveTint(ImageView view) {
        view.setColorFilter(getResources().getColor(R.color.smoke_backdrop, this.getTheme()),
                PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Records the analytics event and saves mode under "presentation_type", then setViewSelected
     * pushes a mode to the results fragment. That fragment receives the button's tag, not mode, so
     * callers must pass the button whose tag equals mode.
     */
    public final void switchPresentation(final ImageView button, SearchPresentation.Mode mode) {
        analytics.track(Analytics.AnalyticsEvent.SEARCH_BUTTON_CHANGE_VIEW, "Current view", mode);
        preferences.edit().putString("presentation_type", mode.toString()).apply();

        setViewSelected(button, true);
    }

    @Override
    public final void onTrySearchAgain() {
        // searchView stays null when onCreate returned early because no merchant was found.
        if (searchView != null) {
            searchView.setQuery("");
        }
    }

    /**
     * Tints all three buttons inactive, then the chosen one active. With selectView, the button's
     * tag mode is posted to the first pager fragment. That fragment is cast to
     * SearchAllSoltatorFragment, so any other type there throws ClassCastException.
     */
    @Override
    public final void setViewSelected(ImageView button, boolean selectView) {
        setInactiveTint(basicViewButton);
        setInactiveTint(collapsedViewButton);
        setInactiveTint(fullViewButton);

        // The active tint is applied after the three inactive tints, so only the chosen button
        // ends up highlighted.
        button.setColorFilter(getResources().getColor(R.color.smoke, this.getTheme()), PorterDuff.Mode.SRC_ATOP);
        if (selectView) {
            SearchAllSoltatorFragment fragment = fragmentAdapter.fragmentsByPosition.size() > 0
                    ? (SearchAllSoltatorFragment) fragmentAdapter.fragmentsByPosition.get(0)
                    : null;

            if (null != fragment) {
                SearchPresentation.Mode mode = (SearchPresentation.Mode) button.getTag();
                // The mode is handed to the fragment through its view's message queue instead of
                // being applied directly.
                fragment.getView().post(new TaskRunnable(fragment, mode, 7));
            }
        }
    }

    /**
     * The tags set here are what setViewSelected reads back as the mode, so each button's tag
     * must stay its SearchPresentation.Mode.
     */
    @Override
    public final void onFragmentReady() {
        // Until this runs, the switcher and button fields are null, and the icon getters below
        // return null.
        presentationSwitcher = findViewById(R.id.searchPresentationSwitcher);
        basicViewButton = (ImageView) presentationSwitcher.findViewById(R.id.searchPresentationSwitcherBasic);
        collapsedViewButton = (ImageView) presentationSwitcher.findViewById(R.id.searchPresentationSwitcherCollapsed);
        fullViewButton = (ImageView) presentationSwitcher.findViewById(R.id.searchPresentationSwitcherFull);

        basicViewButton.setTag(SearchPresentation.Mode.BASIC);
        collapsedViewButton.setTag(SearchPresentation.Mode.COLLAPSED);
        fullViewButton.setTag(SearchPresentation.Mode.FULL);

        basicViewButton.setOnClickListener(new com.facebook.internal.k_2(this, 10));

        collapsedViewButton.setOnClickListener(new com.stripe.android.paymentsheet.o_2(SearchWineActivity.this, 11));

        fullViewButton.setOnClickListener(new ClickActionListener(SearchWineActivity.this, 6));
    }

    @Override
    public final void onResponse(JSONObject response, boolean success) {
        // Forwards the response to the friends page at pager position 2. Any exception, including
        // one from a different fragment type at that position, is caught and dropped.
        try {
            ((FindFriendsFragment) fragmentAdapter.getFragmentAt(2)).onReceivedFacebookFriends(response, success);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onSearchSelected(String searchTerm, String suggestionType) {
        // Stored before the query is set, so logSearchStats can report where the term came from.
        this.suggestionType = suggestionType;
        searchView.setQuery(searchTerm + "");
    }

    @Override
    public final void logSearchStats(Integer resultsShown, Integer wordsInSearch) {
        // Sends the number of SEARCH_BUTTON_SEARCH events tracked so far, together with the latest
        // suggestionType, with this search event.
        Integer occurrences = analytics.getEventCount(Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH);
        analytics.track(Analytics.AnalyticsEvent.MY_WINES_BUTTON_SEARCH, "range", "Cellarly", "results_shown", resultsShown,
                "words_in_search_string", wordsInSearch, "Event occurences", occurrences, "Suggestion Type", suggestionType);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Same rule as onResponse: the result is passed to the position-2 fragment, and any
        // failure is ignored.
        try {
            ((FindFriendsFragment) fragmentAdapter.getFragmentAt(2)).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A merchant_id extra limits the screen to that merchant. If no row loads, the activity
        // closes and returns before setContentView, so every view field stays null.
        if (getIntent().hasExtra("merchant_id")) {
            long merchantId = getIntent().getLongExtra("merchant_id", 0);
            merchant = AppDatabaseHelper.getMerchantDao2().load(merchantId);
            if (null == merchant) {
                supportFinishAfterTransition();
                return;
            }
        }

        // The screen view is tracked only when no merchant is set.
        if (null == merchant) {
            analytics.trackScreen("Android - My Wines - Search");
        }

        // Search text is debounced by 600 ms. The callback receives the text and a flag that is
        // false for keystrokes and true for submits.
        debouncer = new Debouncer(600L, new MultiCallback(this, 11));

        setContentView(R.layout.search_wines_layout);

        // Used by onResume. It stays null when onCreate returns early.
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        viewPager = (CustomViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        searchView = (SearchView) findViewById(R.id.searchView);

        FeatureFlag flag = FeatureFlag.text_search_explorer_suggestions;
        String config = FirebaseHelper.getInstance().getStringConfig("text_search_explorer_suggestions");

        // The config is lowercased with Locale.US, so "Search_Suggestions_Partial" gives PARTIAL
        // and "search_suggestions_partial_exact" gives PARTIAL_EXACT. Null, empty, "off" or any
        // other value leaves BASIC.
        this.suggestionMode = SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC;
        if (config != null) {
            if (config.length() > 0) {
                if (null != config) {

                    config = config.toLowerCase(Locale.US);
                    if (!config.equals("off")) {

                        if (config.equals("search_suggestions_partial")) {
                            this.suggestionMode = SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL;

                        } else if (config.equals("search_suggestions_partial_exact")) {
                            this.suggestionMode = SearchSuggestionMode.SEARCH_SUGGESTIONS_PARTIAL_EXACT;
                        }
                    }
                }
            }
        }

        // In the partial modes the keyboard shows a Done action, and onQueryTextSubmit stops right
        // after analytics.
        if (this.suggestionMode != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
            EditText editText = (EditText) searchView.findViewById(R.id.editText_input);
            if (editText != null) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }

        searchView.setShadow(false);
        searchView.setVoice(false);
        searchView.setVersion(1000);
        ((ImageView) searchView.findViewById(R.id.imageView_arrow_back)).setImageResource(R.drawable.icon_search);
        ((ImageView) searchView.findViewById(R.id.imageView_arrow_back)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Captured by the query listener, which shows it only while the text is non-empty.
        final ImageView clearButton = ((ImageView) searchView.findViewById(R.id.imageView_clear));
        progressBarContainer = findViewById(R.id.progressBarContainer);

        // Deferred by 250 ms on the search view's message queue.
        searchView.postDelayed(new DispatchRunnable2(this, 11), 250);

        queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Objects.toString(viewPager.getAdapter());

                // Each change turns off tab and swipe navigation, then saves the text in the
                // current page's slot.
                tabLayout.setEnabled(false);
                viewPager.setPagingEnabled(false);
                queriesByTab[viewPager.getCurrentItem()] = newText;
                // The button is hidden first, then shown only for non-empty text. For example, ""
                // leaves it hidden and "a" shows it.
                clearButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(newText)) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // false marks a keystroke. The submit path passes true for the same callback.
                debouncer.scheduleCallback(newText, false);

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.i();
                analytics.track(Analytics.AnalyticsEvent.SEARCH_QUERY_ACTION, "query", query);

                // In the partial modes the method returns here, after tracking and before any
                // focus change or search.
                if (suggestionMode != SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC) {
                    return true;
                }

                // Moving focus to the parent layout takes it off the text input.
                findViewById(R.id.parent_layout).requestFocus();

                FeatureFlag flag = FeatureFlag.text_search_explorer_results;
                String config = FirebaseHelper.getInstance().getStringConfig("text_search_explorer_results");

                // If remote config is "on" (any letter case), the submit goes to the first page's
                // own search, and performSearch gets null when the adapter holds no fragments. Any
                // other value sends the query through the debouncer.
                if ("on".equalsIgnoreCase(config)) {
                    WineListPagerAdapter adapter = fragmentAdapter;
                    if (null != adapter) {
                        SearchAllSoltatorFragment2 fragment = adapter.fragmentsByPosition.size() > 0
                                ? (SearchAllSoltatorFragment2) adapter.fragmentsByPosition.get(0)
                                : null;
                        SearchAllSoltatorFragment2.performSearch(fragment);
                    }
                } else {
                    debouncer.scheduleCallback(query, true);
                }

                return true;
            }
        };

        searchView.post(new n0_2(this, 9));
    }

    public void animateBackAllListViewItems(View view) {
        resetLongPressedItems(view);
    }

    @Override
    public void resetLongPressedItems(View view) {
        // The reset runs 100 ms later on the activity's handler.
        handler.postDelayed(new MultiTaskRunnable(this, view, 8), 100);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The search text is cleared after the superclass has handled back.
        searchView.setText("");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // rootView is null when onCreate finished early because of a missing merchant.
        if (null != rootView) {
            ReviewDialogBuilder.apply(rootView);
        }
    }

    @Override
    public final String getQuery() {
        // Returns the text typed on the current page, or null if nothing was typed there.
        return queriesByTab[viewPager.getCurrentItem()];
    }

    @Override
    public final SearchView getSearchView() {
        return searchView;
    }

    @Override
    public final ImageView getListViewIcon() {
        return basicViewButton;
    }

    @Override
    public final ImageView getCompactViewIcon() {
        return collapsedViewButton;
    }

    @Override
    public final ImageView getCardViewIcon() {
        return fullViewButton;
    }

    @Override
    public final View getProgressBarContainer() {
        return progressBarContainer;
    }

    @Override
    public final Merchant getMerchant() {
        return merchant;
    }

    @Override
    public final String getSearchTerm() {
        return null;
    }

    @Override
    public final List<View> getResultViews() {
        return animatedllyScaledViews;
    }
}
