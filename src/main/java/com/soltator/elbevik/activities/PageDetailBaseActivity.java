/*
 * Base screen for a grape, region or style detail page. onCreate resolves the object id from a
 * deep-link path or the "object_id" extra. It attaches a header and a fixed set of section binders
 * that all share one DetailAdapter, then lets the subclass fill them through loadContent. Next it
 * picks a price range from the user's local review and label-scan history and sends one explore
 * request scoped to this page's object, passing the result to ExploreResultCallback. Subclasses
 * supply the path pattern, object type, slug lookup and missing-id handling.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.CustomCropImageView;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.misc.CurrencyResolver;

import app.ui.ToolbarOffsetListener;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.http.AccountSession;

import app.browse.ExploreResultCallback;

import app.market.binders.GrapeSection;
import app.market.binders.MostlyPlantedBinder;
import app.market.binders.MostlyUsedForBinder;
import app.market.binders.PageDetailHeaderBinder;
import app.market.binders.PairWithFoodBinder;
import app.market.binders.RegionBinder;
import app.market.binders.RegionTreeBinder;
import app.market.binders.RelatedStylesBinder;
import app.market.binders.TopListsBinder;
import app.market.binders.WineBandBinder;
import app.market.binders.WineryStatisticsBinder;

import app.market.MedianPriceBand;

import app.database.AppDatabaseHelper;

import app.binder.CompositeAdapterBase;

import android.support.v4.media.QueryConditions;

import app.explore.ExplorerPrefs;

import androidx.core.content.ContextCompat;

import org.greenrobot.greendao.Property;

public abstract class PageDetailBaseActivity extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Single adapter shared by every section binder below. Each binder is constructed with it, but
     * none is added to it until onCreate has a valid objectId.
     */
    public final DetailAdapter adapter = new DetailAdapter();
    public BubblesTextureView bubblesView;
    public TextView titleView;
    public TextView subtitleView;
    public CustomCropImageView backgroundImageView;
    public RecyclerView recyclerView;
    /**
     * Minus one means no object id yet. onCreate finishes the activity if the value is still minus
     * one after reading the deep link and the extras.
     */
    public long objectId = -1;
    public RegionBinder ratingSection = new RegionBinder(adapter);
    public RegionTreeBinder foodPairingSection = new RegionTreeBinder(adapter);
    public WineryStatisticsBinder bodySection = new WineryStatisticsBinder(adapter);
    public GrapeSection grapeSection = new GrapeSection(adapter);
    public MostlyUsedForBinder styleSection = new MostlyUsedForBinder(adapter);
    public MostlyPlantedBinder regionSection = new MostlyPlantedBinder(adapter);
    public PairWithFoodBinder reviewSection = new PairWithFoodBinder(adapter);
    public GrapeSection vintageSection = new GrapeSection(adapter);
    public GrapeSection priceSection = new GrapeSection(adapter);
    public TopListsBinder labelSection = new TopListsBinder(adapter);
    public RelatedStylesBinder noteSection = new RelatedStylesBinder(adapter);
    public Toolbar toolbar;
    public PageDetailHeaderBinder headerItem;
    /** The user's rating of the wines of this page's grape, region or style, or null. */
    public app.elbevik.fragments.WineStyleContainer.WineStyleEntry selectedFilter;
    public WineBandBinder summaryItem;
    /**
     * Read from the IS_DESCRIPTION_EXPANDED extra and handed to the header binder when it is
     * created, so it only affects the header at creation time.
     */
    public boolean descriptionExpanded;

    /**
     * Writes the title to both the toolbar and the large title view, and null or empty values
     * become empty toolbar text. The subtitle view is hidden unless subTitle is non-empty. The
     * icon is set at its start only when non-null, so a null icon leaves an earlier one in place.
     * Also installs the toolbar as the support action bar, so the view lookups in onCreate must
     * run first.
     */
    public final void updateTitle(String title, String subTitle, Drawable icon) {
        toolbar.setTitle(!TextUtils.isEmpty(title) ? title : "");
        toolbar.setSubtitle(!TextUtils.isEmpty(subTitle) ? subTitle : "");
        ViewUtils.setActionBarTypeface(PageDetailBaseActivity.this, toolbar);
        setSupportActionBar(toolbar);
        titleView.setText(title);

        subtitleView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subTitle);
        }
        if (icon != null) {
            subtitleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_detail_base);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The path must match the subclass pattern in full, and capture group 1 holds either a
        // numeric id or a slug.
        if (uri != null) {
            //must handle deep linking
            final Pattern pathPattern = Pattern.compile(getPathPattern());
            Matcher matcher = pathPattern.matcher(uri.getPath());
            if (matcher.matches()) {
                String slug = matcher.group(1);
                Long candidate = null;
                // A numeric group wins: for a path ending in "/123", objectId becomes 123 and the
                // slug is dropped. A group such as "pinot-noir" fails to parse, leaves candidate
                // null and goes to loadBySlug.
                try {
                    candidate = Long.parseLong(slug);
                    slug = null;
                } catch (NumberFormatException nfe) {
                    //NOP
                }
                if (candidate != null) {
                    objectId = candidate;
                } else if (!TextUtils.isEmpty(slug)) {
                    loadBySlug(slug);
                }
            }
        }
        // Extras are read after the link, so an "object_id" extra overrides an id parsed from the
        // path.
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("object_id")) {
                objectId = extras.getLong("object_id");
            }
            if (extras.containsKey("IS_DESCRIPTION_EXPANDED")) {
                descriptionExpanded = extras.getBoolean("IS_DESCRIPTION_EXPANDED");
            }
        }
        // Header and summary binders are created before the id check, even on the path that
        // finishes right away.
        headerItem = new PageDetailHeaderBinder(adapter, descriptionExpanded);
        summaryItem = new WineBandBinder(this, adapter);
        // A slug-only link reaches this check with objectId still minus one unless loadBySlug or
        // the extras set it first. In that case the subclass handles it in handleMissingId and the
        // screen closes.
        if (objectId == -1) {
            handleMissingId();
            supportFinishAfterTransition();
            return;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.sub_title);
        // Clears any layout text and installs the toolbar, which is why getSupportActionBar below
        // returns it.
        updateTitle("", "", null);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new ToolbarOffsetListener(this, 3));

        backgroundImageView = (CustomCropImageView) findViewById(R.id.background_image_view);
        bubblesView = (BubblesTextureView) findViewById(R.id.bubbles);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Binders are added only once the id is known: the header goes first, the sections follow
        // in field order, and the summary binder is placed just before the note section.
        adapter.addBinder(headerItem);
        adapter.addBinder(ratingSection);
        adapter.addBinder(foodPairingSection);
        adapter.addBinder(bodySection);
        adapter.addBinder(grapeSection);
        adapter.addBinder(styleSection);
        adapter.addBinder(regionSection);
        adapter.addBinder(reviewSection);
        adapter.addBinder(vintageSection);
        adapter.addBinder(priceSection);
        adapter.addBinder(labelSection);
        adapter.addBinder(summaryItem);
        adapter.addBinder(noteSection);
        recyclerView.setAdapter(adapter);
        // loadContent runs once every binder is added and the adapter is attached to the list.
        loadContent();

        // local ids of the user's five most recent reviews
        QueryBuilder reviewQuery = AppDatabaseHelper.getReviewDao().queryBuilder();
        reviewQuery.where(android.support.v4.media.a_2.n(ReviewDao.Properties.UserId), new WhereCondition[0]);
        reviewQuery.orderCustom(ReviewDao.Properties.Created_at, "DESC");
        reviewQuery.limit(5);
        List reviews = reviewQuery.list();
        // Stays empty when the user has no reviews, and the vintage query below then filters on an
        // empty id list.
        ArrayList reviewIds = new ArrayList<>();
        if (reviews != null && !reviews.isEmpty()) {
            for (Review review : (List<Review>) reviews) {
                reviewIds.add(review.getLocal_id());
            }
        }

        // price range from the vintages of those reviews
        QueryBuilder reviewedVintagesQuery = AppDatabaseHelper.getUserVintageDao().queryBuilder();
        Property userIdProperty = UserVintageDao.Properties.User_id;
        // Vintages are filtered on User_id and on Review_id being one of those local review ids.
        // MedianPriceBand turns them into a range, or null when it yields none.
        reviewedVintagesQuery.where(android.support.v4.media.a_2.n(userIdProperty),
                new WhereCondition[]{QueryConditions.inList(UserVintageDao.Properties.Review_id, reviewIds)});
        PriceRange priceRange = MedianPriceBand.medianPriceRange(reviewedVintagesQuery.list());
        if (priceRange == null) {
            // fall back to the five latest vintages with a matched label scan
            QueryBuilder<UserVintage> scannedVintagesQuery = AppDatabaseHelper.getUserVintageDao().queryBuilder();
            scannedVintagesQuery.where(android.support.v4.media.a_2.n(userIdProperty));
            // The join is on Local_label_id, and ordering by Id descending picks the newest rows.
            scannedVintagesQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class)
                    .where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched));
            scannedVintagesQuery.orderCustom(UserVintageDao.Properties.Id, "DESC");
            scannedVintagesQuery.limit(5);
            priceRange = MedianPriceBand.medianPriceRange(scannedVintagesQuery.list());
        }
        if (priceRange == null) {
            // Last fallback is the stored explore default. If that is also null, no explore
            // request is sent.
            priceRange = ExplorerPrefs.getDefaultPriceRange(true);
        }
        if (priceRange != null) {
            final SoltatorGoRestInterface restInterface = AccountSession.getInstance().getRestInterface();

            // Only the list matching getObjectType is set, and the other two stay null. A GRAPE
            // page with objectId 42 sends grapeIds [42] plus the VARIETAL grape filter further
            // down, while a STYLE page sends only styleIds.
            List<Long> styleIds = null;
            if (ObjectTypeId.STYLE.equals(getObjectType())) {
                styleIds = Collections.singletonList(objectId);
            }
            List<Long> grapeIds = null;
            List<Long> regionIds = null;
            if (ObjectTypeId.GRAPE.equals(getObjectType())) {
                grapeIds = Collections.singletonList(objectId);
            }
            if (ObjectTypeId.REGION.equals(getObjectType())) {
                regionIds = Collections.singletonList(objectId);
            }

            // Price bounds come from the chosen range's defaults and the currency from
            // CurrencyResolver. The stored "pref_key_state" preference is sent, or null when
            // absent. The response is handled by ExploreResultCallback, which is given this
            // activity.
            restInterface.explore(
                    0,
                    50,
                    styleIds,
                    null,
                    null,
                    grapeIds,
                    null,
                    regionIds,
                    null,
                    null,
                    null,
                    null,
                    null,
                    priceRange.defaults.minimum,
                    priceRange.defaults.maximum,
                    CurrencyResolver.resolveCurrency(),
                    preferences.getString("pref_key_state", null),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    PriceAvailabilityType.vc,
                    null,
                    null,
                    ObjectTypeId.GRAPE.equals(getObjectType()) ? GrapeFilter.VARIETAL : null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    null).enqueue(new ExploreResultCallback(this));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with its transition, and any other item is left to the
        // base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract String getScreenName();

    /**
     * Called from onCreate when no object id could be resolved, just before the activity finishes.
     */
    public abstract void handleMissingId();

    /**
     * Called once from onCreate after all binders are added and the adapter is attached.
     */
    public abstract void loadContent();

    /**
     * Receives the non-numeric capture group of a matching deep-link path.
     */
    public abstract void loadBySlug(String slug);

    /**
     * Regex matched in full against the deep-link path, and group 1 must capture the id or slug.
     */
    public abstract String getPathPattern();

    /**
     * Decides which id list the explore request fills and whether the varietal grape filter is
     * sent.
     */
    public abstract ObjectTypeId getObjectType();


    /**
     * Empty subclass used as the one composite adapter behind every section binder.
     */
    public static final class DetailAdapter extends CompositeAdapterBase {

    }

    /**
     * Maps a body level from 1 to 5 to the matching white body drawable, and any other value gives
     * null. The comparisons unbox the argument, so it must not be null.
     */
    public final Integer getWhiteBodyIcon(Integer icon) {
        if (icon == 1) {
            return R.drawable.ic_body_white_1;
        } else if (icon == 2) {
            return R.drawable.ic_body_white_2;
        } else if (icon == 3) {
            return R.drawable.ic_body_white_3;
        } else if (icon == 4) {
            return R.drawable.ic_body_white_4;
        } else if (icon == 5) {
            return R.drawable.ic_body_white_5;
        }
        return null;
    }

    /**
     * Red counterpart of getWhiteBodyIcon, with the same 1 to 5 range and a null result for other
     * values.
     */
    public final Integer getRedBodyIcon(Integer icon) {
        if (icon == 1) {
            return R.drawable.ic_body_red_1;
        } else if (icon == 2) {
            return R.drawable.ic_body_red_2;
        } else if (icon == 3) {
            return R.drawable.ic_body_red_3;
        } else if (icon == 4) {
            return R.drawable.ic_body_red_4;
        } else if (icon == 5) {
            return R.drawable.ic_body_red_5;
        }
        return null;
    }

}
