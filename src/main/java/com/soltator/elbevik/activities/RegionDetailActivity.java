/*
 * Shows one wine region on the user's taste profile, keyed by the objectId the base activity
 * provides. onCreate loads the region from the local database and closes the screen when it is
 * missing. Otherwise it logs an analytics event, sets the header, works out the region's rank
 * among rated regions, shows the flag and country, and asks the server for parent regions to build
 * the description line. refreshData fills the vintage preview and the rating summary, and loadData
 * and setPreferenceState open other screens. The remaining overrides feed region-specific strings,
 * types and filters to PreferenceProfileDetailBaseActivity.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import app.analytics.event.Analytics;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.ViewUtils;

import app.database.AppDatabaseHelper;

import filters.SortKeys;

import app.misc.CountryRepository;
import app.misc.ExploreFilterIntentBuilder;

import app.http.AccountSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import app.market.section.WinePreferenceQueries;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import taste.TasteCategory;

import app.browse.ClickRouter;

public class RegionDetailActivity extends PreferenceProfileDetailBaseActivity {
    /** The object id that stands for none. */
    public static final int noId = 0;
    /**
     * Set in onCreate and null before then; showCountry and the server callback read it, so both
     * rely on onCreate having stored a non-null region.
     */
    public Region region;

    @Override
    public final void refreshData() {
        long regionId = objectId;
        // Chains UserVintage to Vintage through Vintage_id, to Review through Review_id, and then
        // from the vintage join to Wine, keeping only wines whose Region_id is this region.
        QueryBuilder qb = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        final Join join = qb.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        qb.join(UserVintageDao.Properties.Review_id, Review.class);
        qb.join(join, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id).where(WineDao.Properties.Region_id.eq(regionId));
        // J2 is the alias of the review join, the second join of this query
        qb.orderRaw("J2." + ReviewDao.Properties.Created_at.columnName + " DESC");
        qb.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id));
        // The preview holds at most three rows, and the "see all" link below appears only when the
        // rating count is above three, so it shows only when more ratings exist than fit here.
        qb.limit(3);
        List userVintages = qb.list();
        showUserVintages(userVintages);
        // Null when findRatedRegion finds no rated row, which hides the link; for example, a count
        // of 5 shows "see all 5" and a count of 3 hides it.
        loadingTask = WinePreferenceQueries.findRatedRegion(CoreApplication.getCurrentUserId(), objectId);
        if (loadingTask != null) {
            showRating(loadingTask.rating, loadingTask.ratingsCount);
            if (loadingTask.ratingsCount > 3) {
                showSeeAllRatings(loadingTask.ratingsCount);
            } else {
                hideSeeAllRatings();
            }
        } else {
            hideSeeAllRatings();
        }
    }

    /**
     * Fallback description reading "region in <country>", used when the server gives no parent
     * regions or the request fails; with a null country code nothing is shown.
     */
    public static void showCountry(RegionDetailActivity activity) {
        if (activity.region.getCountry() != null) {
            activity.showExploreDescription(activity.getString(R.string.region_in_x, CountryRepository.getCountryNameByCode(activity.region.getCountry())));
        }
    }

    @Override
    public final void loadData() {
        // The explore search is filtered by a single region id and by the price bounds from
        // getPriceRange; the casts expect that pair to hold Float values.
        ArrayList<Long> regionIds = new ArrayList<>();
        regionIds.add(objectId);
        final Pair priceRange = getPriceRange();
        ExploreFilterIntentBuilder exploreFilterIntentBuilder = new ExploreFilterIntentBuilder(this);
        exploreFilterIntentBuilder.regionIds = regionIds;
        exploreFilterIntentBuilder.priceMin = (Float) priceRange.first;
        exploreFilterIntentBuilder.priceMax = (Float) priceRange.second;
        exploreFilterIntentBuilder.launchResults();
    }

    @Override
    public final void setPreferenceState(boolean isExpanded) {
        // Opens the region's page screen for the same objectId and passes on whether its
        // description starts expanded.
        final Intent intent = new Intent(this, RegionPageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", isExpanded);
        startActivity(intent);
    }

    @Override
    public final String getExploreTitle() {
        return getString(R.string.explore_this_region);
    }

    @Override
    public final String getNotYetRatedText() {
        return getString(R.string.you_have_not_rated_this_region);
    }

    @Override
    public final ObjectTypeId getObjectTypeId() {
        return ObjectTypeId.REGION;
    }

    @Override
    public final String getXRatedText(int position) {
        return getString(R.string.this_is_your_x_top_rated_region, position);
    }

    @Override
    public final TasteCategory getFeedType() {
        return TasteCategory.REGION;
    }

    @Override
    public final int getSearchButtonText() {
        return R.string.upp_search_type_region;
    }

    @Override
    public final HashMap<SortKeys, ArrayList<String>> getCategoryMap () {
        HashMap<SortKeys, ArrayList<String>> categoryMap = new HashMap<>();
        // Maps REGION to a one-element list holding the id as text; for objectId 42 the map is
        // {REGION: ["42"]}.
        categoryMap.put(SortKeys.REGION, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
        return categoryMap;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long regionId = objectId;
        region = AppDatabaseHelper.getRegionDao2().load(regionId);

        // Everything below reads region, so a missing row ends the screen here and the return
        // stops the rest of onCreate.
        if (region == null) {
            supportFinishAfterTransition();
            return;
        }

        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, "Page", "Your Region", "Name", region.getName());
        setHeaderTitle(region.getName());

        QueryBuilder<UserRatedRegion> qb = AppDatabaseHelper.getUserRatedRegionDao2().queryBuilder();
        // Only rated regions with an average above zero count, ordered from the highest average
        // down.
        qb.where(android.support.v4.media.a_2.n(UserRatedRegionDao.Properties.UserId), UserRatedRegionDao.Properties.RatingsAverage.gt(0));
        qb.orderCustom(UserRatedRegionDao.Properties.RatingsAverage, "DESC");

        List<UserRatedRegion> list = qb.list();
        // The rank is 1-based and stays 0 when this region is not in the list; for example, if it
        // is third after two better-rated regions, i is 2 and index becomes 3.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            UserRatedRegion rating = list.get(i);
            if (rating.regionId == regionId) {
                index = i + 1;
                break;
            }
        }
        showXRated(index);

        // Also stored here so the base class has the rating row before refreshData runs.
        loadingTask = WinePreferenceQueries.findRatedRegion(CoreApplication.getCurrentUserId(), objectId);

        String country = region.getCountry();

        // The flag and country name stay hidden unless the region has a country code.
        if (country != null) {
            regionFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, country));
            regionCountry.setText(CountryRepository.getCountryNameByCode(country));
            regionFlag.setVisibility(View.VISIBLE);
            regionCountry.setVisibility(View.VISIBLE);
        }

        String imageUrl = null;
        // A URL is used only when both the image and its location exist; without one, no explore
        // image is loaded.
        if (region.getWineImage() != null && region.getWineImage().getLocation() != null) {
            imageUrl = region.getWineImage().getLocation();
        }

        if (imageUrl != null) {
            loadExploreImage(imageUrl);
        }

        AccountSession.getInstance().getRestInterface().getRegion(objectId).enqueue(new Callback<RegionBackend>() {
            @Override
            public void onResponse(Call<RegionBackend> call, Response<RegionBackend> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Reverses the response list in place and joins the names with arrows; for
                    // example, parents [X, Y] become "Y -> X".
                    if (response.body().parentRegions != null && !response.body().parentRegions.isEmpty()) {
                        Collections.reverse(response.body().parentRegions);
                        List<String> names = new ArrayList<>();
                        for (RegionBackend regionBackend : response.body().parentRegions) {
                            names.add(regionBackend.getName());
                        }
                        showExploreDescription(TextUtils.join(" -> ", names));
                        return;
                    }
                }

                // Reached for an unsuccessful reply, an empty body or no parent regions, so the
                // description never stays empty when a country code exists.
                showCountry(RegionDetailActivity.this);
            }

            @Override
            public void onFailure(Call<RegionBackend> call, Throwable error) {
                showCountry(RegionDetailActivity.this);
            }
        });

        exploreDescription.setOnClickListener(new ClickRouter(this, 1));
    }
}
