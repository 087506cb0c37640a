/*
 * Base screen for the detail sheet of one object. It reads the object id from the launching
 * intent, binds header, rating, ranking and explore views, and styles a preference button from the
 * current user's stored preferences. Subclasses supply the object type, the labels and the data
 * loading, then push results back through the public show and load methods. Preferences are cached
 * in a map by object id, which reloadPreferences rebuilds before refreshPreferenceButton reads it.
 * refreshData runs on every resume and on review deletion events, which arrive only between
 * onStart and onStop.
 */
package app.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.adapters.UserVintageAdapter;
import app.checkout.state.ReviewDeletedEvent;
import app.explore.ExplorerPrefs;
import filters.SortKeys;
import app.locale.LocaleProvider;
import app.market.section.WinePreferenceQueries;
import app.elbevik.fragments.WineStyleContainer;
import app.misc.ActionClickListener;
import app.misc.FactorialHolder;
import app.misc.GridSpanSizeLookup;
import app.misc.UrlUtils;
import app.profile.ClickHandler;
import app.profile.ViewClickHandler;
import taste.TasteCategory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class UppDetailBaseActivity extends BaseActivity {
    /**
     * Shared grid configuration: its factorial field becomes the span count of the ratings grid,
     * and the same holder feeds the span-size lookup.
     */
    public static final FactorialHolder SPAN_CONFIG = new FactorialHolder(3);

    public TypeOf currentTypeOf;
    /**
     * The current user's preferences for this subclass's object type, keyed by object id;
     * reloadPreferences refills it from the database and refreshPreferenceButton reads it.
     */
    public HashMap<Long, UserWinePreference> preferencesByObjectId = new HashMap<>();

    public TextView localRank;
    public TextView inLocalView;
    public TextView networkRank;
    public Group rankingGroup;
    public TextView titleView;
    public TextView preferenceButton;
    public ImageView regionFlag;
    public TextView regionCountry;
    public TextView xRatedView;
    public ImageView flagView;
    public TextView notYetRated;
    public TextView exploreTitle;
    public TextView exploreDescription;
    public ImageView exploreImage;
    public Button searchButton;
    public Chip ratingChip;
    public TextView ratingsAmount;
    public RecyclerView ratingsRecyclerView;
    public TextView seeAllRatings;
    /**
     * Minus one means the intent carried no id; onCreate then closes the screen before binding any
     * view, so the view fields stay null.
     */
    public long objectId = -1L;
    public WineStyleContainer.WineStyleEntry loadingTask;
    public SoltatorGoRestInterface restInterface;

    /**
     * Subclass hooks: the object type picks which stored preferences and preference type apply,
     * refreshData runs on resume and on review deletion, and the text getters fill the labels set
     * during onCreate.
     */
    public abstract ObjectTypeId getObjectTypeId();

    public abstract void refreshData();

    public abstract void loadData();

    public abstract void setPreferenceState(boolean isPositive);

    public abstract String getXRatedText(int xRated);

    public abstract String getExploreTitle();

    public abstract String getNotYetRatedText();

    public abstract int getSearchButtonText();

    public abstract HashMap<SortKeys, ArrayList<String>> getCategoryMap();

    public abstract TasteCategory getFeedType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upp_part4_detail_base);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this, toolbar);
        }

        final Window window = this.getWindow();
        final Context baseContext = this.getBaseContext();
        window.setStatusBarColor(ContextCompat.getColor(baseContext, android.R.color.transparent));
        // The sheet must be the NestedScrollView with id bottom_sheet; the cast fails if the
        // layout changes that view's type.
        BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.bottom_sheet)).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onStateChanged(View bottomSheet, int newState) {
                // Close the screen once the sheet has been swiped away
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public final void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        final Bundle extras = getIntent().getExtras();
        // Without extras or without the object_id key, objectId keeps its -1 default; an extra
        // whose value is itself -1 is handled the same way below.
        if (extras != null && extras.containsKey("object_id")) {
            this.objectId = extras.getLong("object_id");
        }

        CoreApplication.getCurrentUserId();
        // Looks up the stored preference type for this object; onActivityResult repeats the lookup
        // after a matching result.
        currentTypeOf = WinePreferenceQueries.findPreferenceType(this.getObjectTypeId(), objectId);

        // Returning here skips all view binding and the preference load, so nothing else in
        // onCreate runs when no object was identified.
        if (objectId == -1L) {
            supportFinishAfterTransition();
            return;
        }

        // Bind views
        preferenceButton = findViewById(R.id.preference);
        preferenceButton.setOnClickListener(new ViewClickHandler(this, 8));
        titleView = findViewById(R.id.title);
        titleView.setOnClickListener(new app.browse.ActionClickListener(this, 1));
        regionFlag = findViewById(R.id.region_flag);
        regionCountry = findViewById(R.id.region_country);
        xRatedView = findViewById(R.id.x_rated);
        ratingChip = findViewById(R.id.rating);
        ratingsAmount = findViewById(R.id.ratings_amount);
        ratingsRecyclerView = findViewById(R.id.ratings_recycler_view);
        seeAllRatings = findViewById(R.id.see_all_ratings);
        flagView = findViewById(R.id.flag);
        localRank = findViewById(R.id.local_rank);
        inLocalView = findViewById(R.id.in_local);
        networkRank = findViewById(R.id.network_rank);
        rankingGroup = findViewById(R.id.ranking_group);
        exploreTitle = findViewById(R.id.explore_title);
        notYetRated = findViewById(R.id.not_yet_rated);
        exploreDescription = findViewById(R.id.explore_description);
        findViewById(R.id.read_more).setOnClickListener(new ClickDispatcher(this, 2));
        exploreImage = findViewById(R.id.explore_image);
        searchButton = findViewById(R.id.search);

        // Country code from the wine-list preferences, "us" when unset; it picks both the flag
        // drawable and the country named in the local-rank label.
        final String pref_key_country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
        flagView.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, pref_key_country));
        // Pairs the app's language with that country only to get a display name; for example the
        // code "us" gives a country name such as "United States", written in the default display
        // locale.
        final String displayName = new Locale(LocaleProvider.getInstance().getLocale().getLanguage(), pref_key_country).getDisplayCountry();
        inLocalView.setText(this.getString(R.string.upp_in_local_rank, displayName));

        // Fill state
        notYetRated.setText(getNotYetRatedText());
        exploreTitle.setText(getExploreTitle());
        exploreTitle.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(this, 29));
        searchButton.setText(this.getSearchButtonText());
        searchButton.setOnClickListener(new ClickHandler(this, 5));

        // Preferences must be loaded before the button is styled, because refreshPreferenceButton
        // reads only the cached map.
        reloadPreferences();
        refreshPreferenceButton();
    }

    /**
     * Set the header title
     */
    public final void setHeaderTitle(String name) {
        titleView.setText(name);
    }

    public final void hideSeeAllRatings() {
        seeAllRatings.setVisibility(View.GONE);
    }

    public final void showUserVintages(List<UserVintage> userVintages) {
        // Each call replaces the adapter and the layout manager, and builds the span lookup from
        // the list size at that moment.
        final UserVintageAdapter userVintageAdapter = new UserVintageAdapter(userVintages, this);
        ratingsRecyclerView.setAdapter(userVintageAdapter);
        final FactorialHolder spanConfig = UppDetailBaseActivity.SPAN_CONFIG;
        final RecyclerView recyclerView = ratingsRecyclerView;
        final int size = userVintages.size();
        final GridLayoutManager layoutManager = new GridLayoutManager(this, spanConfig.factorial);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(spanConfig, size));
        recyclerView.setLayoutManager(layoutManager);
    }

    public final void showSeeAllRatings(int ratingCount) {
        // The count fills the string's placeholder; the link keeps its layout visibility until
        // this call, and hideSeeAllRatings hides it again.
        seeAllRatings.setText(this.getString(R.string.see_all_x_ratings, new Object[]{ratingCount}));
        seeAllRatings.setOnClickListener(new ActionClickListener(this, 6));
        seeAllRatings.setVisibility(View.VISIBLE);
    }

    public final void showExploreDescription(String description) {
        exploreDescription.setText(description);
        exploreDescription.setVisibility(View.VISIBLE);
    }

    public final void loadExploreImage(String exploreImageUrl) {
        // The URL passes through withDefaultScheme before Picasso loads it; fit and centerCrop
        // size the image to the view, then the rounded-corner transform applies.
        final RequestCreator request = Picasso.get().load(UrlUtils.withDefaultScheme(exploreImageUrl));
        request.fit();
        request.centerCrop();
        request.transform(PicassoHelper.transformationCornerRadiusFourteen);
        request.into(exploreImage, null);
        // The view is shown at once, before the asynchronous load finishes, and no completion
        // callback is passed.
        exploreImage.setVisibility(View.VISIBLE);
        exploreImage.setOnClickListener(new com.facebook.internal.k_2(this, 25));
    }

    public final void showPreferenceState(boolean liked) {
        // Liked and not-liked states switch background, icon, label and text colour together;
        // refreshPreferenceButton sets all four to the neutral look when no preference is stored.
        preferenceButton.setBackgroundResource(liked ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
        preferenceButton.setCompoundDrawablesWithIntrinsicBounds(liked ? R.drawable.super_card_positive_response : R.drawable.super_card_negative_response, 0, 0, 0);
        preferenceButton.setText(liked ? R.string.you_like_this : R.string.not_for_you);
        final TextView textView = preferenceButton;
        final int colorRes = liked ? R.color.cash_bold : R.color.cork_bold;
        textView.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    public final void showRanks(Ranking ranking, Ranking ranking2) {
        // Both rankings are needed; if either is null the ranking group keeps its current
        // visibility and texts.
        if (ranking != null && ranking2 != null) {
            // English symbols keep a comma as the grouping separator whatever the device locale,
            // so rank 1234567 becomes "1,234,567" and 512 stays "512".
            final DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###");
            decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
            final int current_rank = ranking.getCurrent_rank();
            localRank.setText(this.getString(R.string.number_x_rank, new Object[]{decimalFormat.format(current_rank)}));
            final int current_rank2 = ranking2.getCurrent_rank();
            networkRank.setText(this.getString(R.string.number_x_rank, new Object[]{decimalFormat.format(current_rank2)}));
            rankingGroup.setVisibility(View.VISIBLE);
        }
    }

    public final Pair<Float, Float> getPriceRange() {
        final PriceRange priceRange = ExplorerPrefs.getPriceRange(false);
        // Gives a pair of nulls when there is no stored range or it has no defaults; otherwise the
        // default minimum and maximum are converted to floats.
        if (priceRange != null && priceRange.defaults != null) {
            return new Pair<>((float) priceRange.defaults.minimum, (float) priceRange.defaults.maximum);
        }
        return new Pair<>(null, null);
    }

    public final void showRating(float aggregateRating, int ratingCount) {
        ratingChip.setText(TextUtils.getRatingString(aggregateRating));
        ratingChip.setVisibility(View.VISIBLE);
        // ratingCount both picks the plural form and fills the format argument, so 1 and 5 can
        // give different wording.
        ratingsAmount.setText(this.getResources().getQuantityString(R.plurals.ratings_plural, ratingCount, ratingCount));
        // Hiding the not-yet-rated text here means it shows only until some rating is displayed.
        notYetRated.setVisibility(View.GONE);
    }

    public final void showXRated(int xRated) {
        // Zero or negative counts leave the view untouched, so it keeps whatever visibility the
        // layout gave it.
        if (xRated > 0) {
            this.xRatedView.setVisibility(View.VISIBLE);
            this.xRatedView.setText(getXRatedText(xRated));
        }
    }

    public final void refreshPreferenceButton() {
        // Only INTERESTED and UNINTERESTED change the button; a stored preference with a null or
        // other group leaves the button as it was.
        if (this.preferencesByObjectId.containsKey(objectId)) {
            final UserWinePreference userWinePreference = this.preferencesByObjectId.get(objectId);
            final WinePreferenceGroup winePreferenceGroup = userWinePreference.getWinePreferenceGroup();
            if (winePreferenceGroup != null) {
                switch (winePreferenceGroup) {
                    case INTERESTED:
                        this.showPreferenceState(true);
                        break;
                    case UNINTERESTED:
                        this.showPreferenceState(false);
                        break;
                }
            }
        } else {
            // No stored preference for this object: neutral background, icon, prompt text and
            // colour.
            preferenceButton.setBackgroundResource(R.drawable.fancy_price_button_shape);
            preferenceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.neutral_response_20dp, 0, 0, 0);
            preferenceButton.setText(R.string.upp_set_preference);
            final TextView textView = preferenceButton;
            final int colorRes = R.color.ruby_bold;
            textView.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public final void reloadPreferences() {
        // Clearing first drops preferences removed since the last load; if two entries share an
        // object id, the later one wins.
        this.preferencesByObjectId.clear();
        for (UserWinePreference userWinePreference : WinePreferenceQueries.listPreferences(CoreApplication.getCurrentUserId(), this.getObjectTypeId())) {
            this.preferencesByObjectId.put(userWinePreference.getObjectId(), userWinePreference);
        }
    }

    /**
     * Received only while the activity is started and delivered on the main thread, so refreshData
     * can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewDeletedEvent event) {
        refreshData();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button, shown with a close icon, finishes with the transition just as
        // hiding the sheet does.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the data is reloaded whenever the user comes back to this
        // screen.
        refreshData();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with unregister in onStop; EventBus throws if the same subscriber registers twice
        // without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 9005 refreshes the preference type, the cache and the
        // button; other results change nothing here.
        if (resultCode == RESULT_OK && requestCode == 9005) {
            CoreApplication.getCurrentUserId();
            this.currentTypeOf = WinePreferenceQueries.findPreferenceType(this.getObjectTypeId(), this.objectId);
            reloadPreferences();
            refreshPreferenceButton();
        }
    }
}
