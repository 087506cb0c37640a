/*
 * Shared base for the taste profile signal screen: it reads a category and an object id from the
 * launching intent, loads that wine style, grape or region from the local database, fills the
 * header views and wires the like and dislike buttons. Subclasses supply the four analytics names
 * through the abstract getters, and those names, checked against the onboarding events, decide
 * which keys each tracking call sends. onCreate must finish before the binding and tracking
 * methods are used, because they read searchType, clubId and the views it assigns. On first use
 * the explainer screen opens by itself, and both the enter and return window transitions are built
 * here.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.analytics.event.Analytics;
import app.browse.GrapePageClickListener;
import app.browse.StylePageClickListener;
import app.database.AppDatabaseHelper;
import app.misc.ActionClickListener;
import app.misc.CountryRepository;
import app.profile.ClickHandler;

import taste.TasteCategory;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.views.ViewUtils;

import handler.MainHandler;
import transitions.VisibilityTransition;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class TasteProfileSearchSignalBaseActivity extends BaseActivity {

    public TasteCategory searchType;
    public long searchTypeId;
    public SignalType.Name positiveSignal;
    public SignalType.Name negativeSignal;
    /**
     * -1 means no club; every tracking method skips the "Club ID" pair while it holds this value,
     * except the final show event in onCreate, which always sends it.
     */
    public long clubId = -1;
    public ImageView flagView;
    public TextView readMoreView;
    public TextView positiveView;
    public TextView negativeView;
    public TextView nameView;
    public TextView descriptionView;
    public TextView infoRippleView;
    public String searchName;
    public View centerCircleView;
    public static final int defaultPosition = 0;
    /**
     * Stays null when the intent has no "signal" extra, so neither button is preselected; true
     * selects positiveView and false selects negativeView.
     */
    public Boolean signal = null;
    /**
     * Bound to the main looper, so the delayed explainer launch in trackExplainerClick runs on the
     * UI thread.
     */
    public final MainHandler handler = new MainHandler(Looper.getMainLooper());

    /**
     * The tracking event and onActivityLaunched run at once, while the explainer itself starts
     * 500 ms later. The four extras are the ones the explainer reads back.
     */
    public final void trackExplainerClick() {
        // Opens the explainer after a short delay
        handler.postDelayed(() -> {
            Intent intent = new Intent(this, TasteProfileSearchSignalExplainerActivity.class);
            intent.putExtra("SEARCH_TYPE", (Serializable) searchType);
            intent.putExtra("TRACKING_TYPE_NAME", getTypeName());
            intent.putExtra("TRACKING_EVENT_ACTION", getActionEvent());
            intent.putExtra("TRACKING_EVENT_SHOW", getShowEvent());
            startActivity(intent);
        }, 500);

        // Onboarding action events omit the "Page" pair; all other events add "Page" = "Search".
        if (Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent())) {
            Analytics.getInstance().track(getActionEvent(), "Type", getTrackingType() + " explainer", getTrackingLabelKey(), getTrackingValue(), "Action", "Button");
        } else {
            Analytics.getInstance().track(getActionEvent(), "Type", getTrackingType() + " explainer", getTrackingLabelKey(), getTrackingValue(), "Action", "Button", "Page", "Search");
        }
        onActivityLaunched();
    }

    /**
     * Fills the header. countryCode drives the flag and the country name in the wine-type text,
     * descriptionDrawable 0 means no start icon, descriptionStr takes priority over wineType, and
     * a nonzero id makes the read-more view visible and sets a page listener on centerCircleView.
     */
    public final void bindSignalHeader(String countryCode, String name, int descriptionDrawable, String descriptionStr, long id, WineType wineType) {
        // With a null code the flag keeps its layout visibility; the grape case passes null here.
        if (countryCode != null) {
            Drawable flagDrawable = ViewUtils.getCountryFlagDrawable(this, countryCode);
            flagView.setImageDrawable(flagDrawable);
            flagView.setVisibility(View.VISIBLE);
        }

        nameView.setText(name);

        // 0 is the "no drawable" value, so the existing compound drawables stay as laid out.
        if (descriptionDrawable != 0) {
            descriptionView.setCompoundDrawablesWithIntrinsicBounds(descriptionDrawable, 0, 0, 0);
        }

        // A given text wins; the wine-type text is built only when descriptionStr is null, and
        // with both null the description stays untouched.
        if (descriptionStr != null) {
            descriptionView.setText(descriptionStr);
        } else if (wineType != null) {
            String wineText;

            // Each wine type picks its own string resource and fills in the country name; any
            // other value uses the generic wine-from-country string.
            switch (wineType) {
                case RED:
                    wineText = getString(R.string.red_wine_from_country, CountryRepository.getCountryNameByCode(countryCode));
                    break;

                case WHITE:
                    wineText = getString(R.string.white_wine_from_country, CountryRepository.getCountryNameByCode(countryCode));
                    break;

                case SPARKLING:
                    wineText = getString(R.string.sparkling_wine_from_country, CountryRepository.getCountryNameByCode(countryCode));
                    break;

                case ROSE:
                    wineText = getString(R.string.rose_wine_from_country, CountryRepository.getCountryNameByCode(countryCode));
                    break;

                case DESSERT:
                    wineText = getString(R.string.dessert_wine_from_country, CountryRepository.getCountryNameByCode(countryCode));
                    break;

                case FORTIFIED:
                    wineText = getString(R.string.fortified_wine_from_country, CountryRepository.getCountryNameByCode(countryCode));
                    break;

                default:
                    wineText = getString(R.string.wine_from_country, CountryRepository.getCountryNameByCode(countryCode));
            }

            descriptionView.setText(wineText);
        }

        // Callers pass 0 to skip this: the region case always does, and the grape case does when
        // the grape has no detailed info.
        if (id != 0) {
            readMoreView.setVisibility(View.VISIBLE);
            final View.OnClickListener onClickListener;

            // Only styles and grapes have a page to open; a region here would get a null listener
            // while read-more is still shown.
            switch (searchType) {
                case WINE_STYLE:
                    onClickListener = new StylePageClickListener(TasteProfileSearchSignalBaseActivity.this, id, name);
                    break;
                case GRAPE:
                    onClickListener = new GrapePageClickListener(TasteProfileSearchSignalBaseActivity.this, id, name);
                    break;
                default:
                    onClickListener = null;
                    break;
            }

            // The listener goes on the center circle, not on readMoreView, so tapping the circle
            // opens the page.
            centerCircleView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Builds alternating key/value pairs for the action event. Outside onboarding with clubId 42
     * the list ends up as Type, name, Action, Read more, Tab, tab, Name, value, Club ID, 42, Page,
     * page name, Preference, preference.
     */
    public final void trackReadMore(String name, String value) {
        ArrayList<Serializable> trackingList = new ArrayList<Serializable>();

        trackingList.add("Type");
        trackingList.add(name);
        trackingList.add("Action");
        trackingList.add("Read more");
        trackingList.add(getTrackingLabelKey());
        trackingList.add(getTrackingValue());
        trackingList.add("Name");
        trackingList.add(value);

        // The onboarding action event gets neither the club nor the page pair, only the shared
        // keys and Preference.
        if (!Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent())) {
            if (clubId != -1) {
                trackingList.add("Club ID");
                trackingList.add(clubId);
            }

            trackingList.add("Page");
            trackingList.add(getPageName());
        }

        // Preference is always the category's preference string, unlike trackSignalShown where it
        // is the passed value.
        trackingList.add("Preference");
        trackingList.add(searchType.preference);

        Analytics.getInstance().track(getActionEvent(), trackingList.toArray(new Serializable[trackingList.size()]));
    }

    /**
     * Sends the show event for the loaded object. name goes under "Name" and value (for example
     * "Style", "Grape" or "Region" from onCreate) under "Preference", outside onboarding only.
     */
    public final void trackSignalShown(String name, String value) {
        ArrayList<Serializable> trackingList = new ArrayList<Serializable>();
        trackingList.add("Type");
        trackingList.add(getTrackingType());
        trackingList.add(getTrackingLabelKey());
        trackingList.add(getTrackingValue());
        trackingList.add("Name");
        trackingList.add(name);

        // This test uses the show event, while the label key and value above depend on the action
        // event.
        if (!Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW.equals(getShowEvent())) {
            if (clubId != -1) {
                trackingList.add("Club ID");
                trackingList.add(clubId);
            }

            trackingList.add("Page");
            trackingList.add(getPageName());
            trackingList.add("Preference");
            trackingList.add(value);
        }

        Analytics.getInstance().track(getShowEvent(), trackingList.toArray(new Serializable[trackingList.size()]));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are found only after the intent is validated, so an early return leaves them null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taste_profile_search_signal);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
        }

        // Without an intent, extras, a category or a non-negative id the screen closes with its
        // transition and nothing else is set up.
        if (getIntent() == null) {
            supportFinishAfterTransition();
            return;
        }

        Bundle intentExtras = getIntent().getExtras();

        if (intentExtras == null) {
            supportFinishAfterTransition();
            return;
        }

        // The id defaults to -1 when the extra is absent, which the check below rejects.
        searchType = (TasteCategory) intentExtras.getSerializable("taste profile search type");
        searchTypeId = intentExtras.getLong("taste profile search type id", -1);
        clubId = intentExtras.getLong("wine_club_id", -1);

        // containsKey keeps the "not given" case apart from false, because getBoolean would return
        // false for a missing key.
        if (intentExtras.containsKey("signal")) {
            signal = intentExtras.getBoolean("signal");
        }

        if (searchType == null || searchTypeId < 0) {
            supportFinishAfterTransition();
            return;
        }

        // These must be assigned before the switch, because bindSignalHeader and the subclasses
        // write to them.
        flagView = findViewById(R.id.flag);
        infoRippleView = findViewById(R.id.info_ripple);
        nameView = findViewById(R.id.name);
        descriptionView = findViewById(R.id.description);
        readMoreView = findViewById(R.id.read_more);
        positiveView = findViewById(R.id.positive);
        negativeView = findViewById(R.id.negative);
        centerCircleView = findViewById(R.id.center_circle);

        infoRippleView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                trackExplainerClick();
            }
        });

        positiveView.setOnClickListener(new ClickHandler(this, 7));
        negativeView.setOnClickListener(new ActionClickListener(this, 8));

        // Each case loads its object by searchTypeId, fills the header, picks the
        // positive/negative signal pair and records the display name; an unknown category closes
        // the screen.
        switch (searchType) {
            case WINE_STYLE:
                WineStyle wineStyle = AppDatabaseHelper.getWineStyleDao2().load(searchTypeId);
                bindSignalHeader(wineStyle.getCountry(), wineStyle.getName(), 0, wineStyle.getBlurb(), searchTypeId, wineStyle.getWine_type_id());
                positiveSignal = SignalType.Name.UWP_REGIONAL_STYLE_POS;
                negativeSignal = SignalType.Name.UWP_REGIONAL_STYLE_NEG;
                trackSignalShown(wineStyle.getName(), "Style");
                searchName = wineStyle.getName();
                break;
            case GRAPE:
                Grape grape = AppDatabaseHelper.getGrapeDao2().load(searchTypeId);
                // The grape's own id is passed only when it has detailed info; otherwise 0 keeps
                // the read-more link off.
                bindSignalHeader(null, grape.getName(), R.drawable.filter_grape, getString(R.string.filter_grape), grape.getHas_detailed_info() ? grape.getId().longValue() : 0, null);
                positiveSignal = SignalType.Name.UWP_GRAPE_TYPE_POS;
                negativeSignal = SignalType.Name.UWP_GRAPE_TYPE_NEG;
                trackSignalShown(grape.getName(), "Grape");
                searchName = grape.getName();
                break;
            case REGION:
                Region r = AppDatabaseHelper.getRegionDao2().load(searchTypeId);
                // The region's description is the full country name of its country code.
                bindSignalHeader(r.getCountry(), r.getName(), 0, CountryRepository.getCountryNameByCode(r.getCountry()), 0L, null);
                positiveSignal = SignalType.Name.UWP_WINE_REGION_POS;
                negativeSignal = SignalType.Name.UWP_WINE_REGION_NEG;
                trackSignalShown(r.getName(), "Region");
                searchName = r.getName();
                break;
            default:
                supportFinishAfterTransition();
                return;
        }

        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        boolean hintIsDisplayed = preferences.getBoolean("educational hint displayed", false);

        // When the flag is not yet set in the wine-list preferences, the explainer opens as if the
        // info button had been tapped.
        if (!hintIsDisplayed) {
            trackExplainerClick();
            android.support.v4.media.b_2.n(CoreApplication.instance, "educational hint displayed", true);
        }
        // Runs after the bind so the preselection from the intent lands on the views just found.
        if (signal != null) {
            if (signal) {
                positiveView.setSelected(true);
            } else {
                negativeView.setSelected(true);
            }
        }

        // One 400 ms enter set: the header views pop in together, then negative after 200 ms and
        // positive after 400 ms, while the message fades.
        TransitionSet enterTransition = new TransitionSet();
        enterTransition.setDuration(400);

        VisibilityTransition bounds = new VisibilityTransition();
        bounds.addTarget(R.id.center_circle);
        bounds.addTarget(R.id.name);
        bounds.addTarget(R.id.description);
        bounds.addTarget(R.id.read_more);
        bounds.addTarget(R.id.flag);
        bounds.setInterpolator(new AnticipateOvershootInterpolator());
        enterTransition.addTransition(bounds);

        VisibilityTransition negativeBounds = new VisibilityTransition();
        negativeBounds.addTarget(R.id.negative);
        negativeBounds.setStartDelay(200);
        negativeBounds.setInterpolator(new OvershootInterpolator());
        enterTransition.addTransition(negativeBounds);

        VisibilityTransition positiveBounds = new VisibilityTransition();
        positiveBounds.addTarget(R.id.positive);
        positiveBounds.setStartDelay(400);
        positiveBounds.setInterpolator(new OvershootInterpolator());
        enterTransition.addTransition(positiveBounds);

        Fade fade = new Fade();
        fade.addTarget(R.id.message);
        enterTransition.addTransition(fade);

        // The exit set is installed as the return transition, so it plays when
        // supportFinishAfterTransition closes the screen: header views accelerate out, the message
        // fades and both buttons explode away.
        getWindow().setEnterTransition(enterTransition);
        TransitionSet exitTransition = new TransitionSet();
        VisibilityTransition bounds2 = new VisibilityTransition(2);
        bounds2.addTarget(R.id.center_circle);
        bounds2.addTarget(R.id.name);
        bounds2.addTarget(R.id.description);
        bounds2.addTarget(R.id.read_more);
        bounds2.addTarget(R.id.flag);
        bounds2.setInterpolator(new AccelerateInterpolator());
        exitTransition.addTransition(bounds2);

        Fade fade2 = new Fade(2);
        fade2.addTarget(R.id.message);
        exitTransition.addTransition(fade2);

        Explode explode = new Explode();
        explode.addTarget(R.id.positive);
        explode.addTarget(R.id.negative);
        exitTransition.addTransition(explode);

        getWindow().setReturnTransition(exitTransition);

        // Must come after the switch, since "Name" is read back from nameView, which
        // bindSignalHeader set.
        Analytics.getInstance().track(getShowEvent(),
                "Club ID",
                clubId,
                "Page",
                getPageName(),
                "Type",
                getTypeName(),
                "Preference",
                searchType.preference,
                "Name",
                nameView.getText().toString());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button shows the close icon set in onCreate; it closes with the return
        // transition, and super still runs for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
    }

    public abstract void onNegativeSelected();

    public abstract void onPositiveSelected();

    /**
     * This and the next two getters switch labels on the action event: onboarding sends
     * "Category", "Search, signal" and the preference, other flows send "Tab", the type name and
     * the tab.
     */
    public final String getTrackingLabelKey() {
        return Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent()) ? "Category" : "Tab";
    }

    public final String getTrackingType() {
        return Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent()) ? "Search, signal" : getTypeName();
    }

    public final String getTrackingValue() {
        return Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(getActionEvent()) ? searchType.preference : searchType.tab;
    }

    public abstract Analytics.AnalyticsEvent getActionEvent();

    public abstract Analytics.AnalyticsEvent getShowEvent();

    public abstract String getPageName();

    public abstract String getTypeName();
}
