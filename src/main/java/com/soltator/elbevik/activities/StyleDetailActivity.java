/*
 * Shows the current user's relation to one wine style, chosen by the inherited objectId: its name,
 * background image, description, its place among the user's rated styles, country and friends
 * ranks, and the user's latest reviewed vintages of it. onCreate loads the style from the local
 * database and finishes if it is absent, then fills the header and ranks, fetching ranks from the
 * server when they are not stored locally. refreshData re-reads the recent vintages and rating
 * summary. loadData, setPreferenceState and openStyleRankList hand off to other screens with this
 * style's id, and the remaining overrides supply the style-specific texts and types.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.analytics.event.Analytics;
import text.ColorBuilder;
import app.ui.clicks.ViewClickListener;
import app.database.AppDatabaseHelper;
import app.misc.ExploreFilterIntentBuilder;
import app.misc.UserWineStyleSaver;
import app.browse.ActionClickListener;
import app.market.section.WinePreferenceQueries;
import filters.SortKeys;
import taste.TasteCategory;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StyleDetailActivity extends PreferenceProfileDetailBaseActivity {
    public static final int UNSET_VALUE = 0;
    /**
     * Set in onCreate only when this style appears among the user's rated styles; it stays null
     * otherwise, and then no ranks are shown.
     */
    public UserWineStyle userWineStyle;

    /**
     * Maps the STYLE sort key to a one-element list holding the id as text, e.g. objectId 42 gives
     * {STYLE: ["42"]}.
     */
    @Override public final HashMap<SortKeys,ArrayList<String>> getCategoryMap() {
        HashMap<SortKeys,ArrayList<String>> map = new HashMap<>();
        ArrayList<String> vals = new ArrayList<>(Collections.singletonList(String.valueOf(objectId)));
        map.put(SortKeys.STYLE, vals);
        return map;
    }

    /**
     * Changes nothing on this screen; it opens the style page screen for the same id, passing
     * whether its description should start expanded.
     */
    @Override public final void setPreferenceState(boolean expand) {
        Intent intent = new Intent(this, StylePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", expand);
        startActivity(intent);
    }


    @Override public final void refreshData() {
        long styleId = objectId;
        // Latest three of the user's vintages of this style, newest review first
        QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        // greenDAO names joined tables J1, J2, J3 in the order the joins are added, so the raw
        // ORDER BY on J2 refers to the review join and sorts by review creation time; reordering
        // these joins would change which table J2 names.
        Join vintageJoin = queryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        queryBuilder.join(UserVintageDao.Properties.Review_id, Review.class);
        queryBuilder.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id).where(WineDao.Properties.Style_id.eq(styleId));
        queryBuilder.orderRaw(ColorBuilder.newBuilder("J2.").append(ReviewDao.Properties.Created_at.columnName).append(" DESC").toString());
        queryBuilder.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id));
        queryBuilder.limit(3);
        showUserVintages(queryBuilder.list());

        // The rating summary is kept in loadingTask. See-all is offered only above 3 ratings,
        // since at most 3 vintages are listed above: 5 ratings shows it with 5, while 3 ratings or
        // no summary hide it.
        loadingTask = WinePreferenceQueries.findRatedStyle(CoreApplication.getCurrentUserId(), objectId);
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

    @Override public final void loadData() {
        ArrayList<Long> styleIds = new ArrayList<Long>();
        styleIds.add(objectId);

        // The price bounds come from the inherited getPriceRange and go into the explore filter
        // together with this single style id.
        Pair<Float, Float> priceRange = getPriceRange();
        ExploreFilterIntentBuilder builder = new ExploreFilterIntentBuilder(this);
        builder.styleIds = styleIds;
        builder.priceMin = priceRange.first;
        builder.priceMax = priceRange.second;
        builder.launchResults();
    }

    /**
     * The target screen is named by a string, so the compiler does not check that the class
     * exists. The rankIndex argument travels under the rating_count key.
     */
    public final void openStyleRankList(final String title, final String countryCode, final int rankIndex) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.WineStyleRankActivity");
        intent.putExtra("style_id", objectId);
        intent.putExtra("from", countryCode);
        intent.putExtra("name", title);
        intent.putExtra("rating_count", rankIndex);
        startActivity(intent);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An unknown id finishes the screen before any setup, leaving userWineStyle null.
        WineStyle wineStyle = AppDatabaseHelper.getWineStyleDao2().load(objectId);
        if (wineStyle == null) {
            supportFinishAfterTransition();
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, "Page", "Your Style", "Name", wineStyle.getName());

        setHeaderTitle(wineStyle.getName());
        // Lists the user's styles with a positive average, highest first, so this style's place in
        // that order can be found.
        List<UserWineStyle> list = AppDatabaseHelper.getUserWineStyleDao2().queryBuilder().where(android.support.v4.media.a_2.n(UserWineStyleDao.Properties.User_id), UserWineStyleDao.Properties.Ratings_average.gt(0))
                .orderDesc(UserWineStyleDao.Properties.Ratings_average).list();

        // xRated is the 1-based position of this style in the list, e.g. the third entry gives 3;
        // a style absent from the list keeps UNSET_VALUE, 0.
        int xRated = UNSET_VALUE;
        for (int i = 0; i < list.size(); i++) {
            UserWineStyle item = list.get(i);
            if (item.getStyle_id() == objectId) {
                userWineStyle = item;
                xRated = i + 1;
                break;
            }
        }

        showXRated(xRated);
        loadingTask = WinePreferenceQueries.findRatedStyle(CoreApplication.getCurrentUserId(), objectId);
        if (userWineStyle != null) {
            // Stored ranks are shown only when both are present. Otherwise both are fetched from
            // the server, saved locally and then shown, while a failed or empty response leaves
            // them unshown.
            if (userWineStyle.getCountryRanking() != null && userWineStyle.getFriendsRanking() != null) {
                showRanks(userWineStyle.getCountryRanking(), userWineStyle.getFriendsRanking());
            } else {
                restInterface.getUserWineStyles(CoreApplication.getCurrentUserId(), objectId).enqueue(new Callback<UserWineStyleBackend>() {
                    @Override public void onFailure(Call<UserWineStyleBackend> call, Throwable t) {
                    }

                    @Override public void onResponse(Call<UserWineStyleBackend> call, Response<UserWineStyleBackend> response) {
                        if (response.isSuccessful()) {
                            final UserWineStyleBackend backendObject = response.body();
                            if (backendObject != null) {
                                UserWineStyleSaver.saveUserWineStyle(CoreApplication.getCurrentUserId(), backendObject, false);
                                showRanks(backendObject.rankings.country, backendObject.rankings.friends);
                            }
                        }
                    }
                });
            }
        }

        // The style's own image wins, the local region's wine image is the fallback, and with
        // neither no image is loaded.
        String backgroundImage = null;
        if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
            backgroundImage = wineStyle.getBackgroundImage().getLocation();
        } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
            backgroundImage = wineStyle.getLocal_region().getWineImage().getLocation();
        }
        if (backgroundImage != null) {
            loadExploreImage(backgroundImage);
        }

        // The description is shown only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(wineStyle.getDescription())) {
            showExploreDescription(wineStyle.getDescription());
        }

        findViewById(R.id.rank_left_box).setOnClickListener(new ViewClickListener(this, wineStyle, 17));
        findViewById(R.id.rank_right_box).setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, wineStyle, 19));

        exploreDescription.setOnClickListener(new ActionClickListener(this, 4));

    }

    @Override public final int getSearchButtonText() {
        return R.string.upp_search_type_style;
    }

    @Override public final TasteCategory getFeedType() {
        return TasteCategory.WINE_STYLE;
    }

    @Override public final String getExploreTitle() {
        return getString(R.string.explore_this_style);
    }

    @Override public final ObjectTypeId getObjectTypeId() {
        return ObjectTypeId.STYLE;
    }

    /**
     * The position is formatted into the string resource, e.g. xRated 2 gives the text for the
     * user's second top-rated style.
     */
    @Override public final String getXRatedText(int xRated) {
        return getString(R.string.this_is_your_x_top_rated_style, xRated);
    }

    @Override public final String getNotYetRatedText() {
        return getString(R.string.you_have_not_rated_this_style);
    }
}
