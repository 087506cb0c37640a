/*
 * Shows the user's history with one grape, identified by objectId from the base activity. onCreate
 * loads the grape from the local database and finishes if it is absent. It then computes the
 * grape's rank among the user's rated grapes and, when the grape has detailed info, fetches its
 * description from the REST service. refreshData lists up to three of the user's most recently
 * reviewed vintages made with this grape, plus the rating summary held in loadingTask, which
 * onCreate also assigns. The remaining overrides supply grape-specific filters, texts, categories
 * and follow-up screens to the base class.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import app.database.AppDatabaseHelper;
import filters.SortKeys;
import app.http.AccountSession;
import app.misc.ActionClickListener;
import app.misc.ExploreFilterIntentBuilder;
import app.market.section.WinePreferenceQueries;
import taste.TasteCategory;
import app.analytics.event.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrapeDetailActivity extends PreferenceProfileDetailBaseActivity
{
    /**
     * Maps the GRAPE sort key to a one-element list holding the id as text; for example id 42
     * gives {GRAPE: ["42"]}.
     */
    @Override
    public final HashMap<SortKeys, ArrayList<String>> getCategoryMap()
    {
        HashMap hashMap = new HashMap();
        hashMap.put(SortKeys.GRAPE, new ArrayList(Collections.singletonList(String.valueOf(objectId))));
        return hashMap;
    }

    @Override
    public final void setPreferenceState(boolean z)
    {
        // Opens the grape page for the same id and passes the flag on as
        // "IS_DESCRIPTION_EXPANDED"; nothing is stored here.
        Intent intent = new Intent(this, GrapePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", z);
        startActivity(intent);
    }

    @Override
    public final void refreshData()
    {
        long grapeId = objectId;
        // Joins user vintages to their vintage, review, wine, grape-to-wine link and grape,
        // keeping only rows whose grape id equals this grape. The vintage join is created first
        // and the review join second, and the raw ordering below depends on that creation order.
        QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
        Join vintageJoin = queryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        queryBuilder.join(UserVintageDao.Properties.Review_id, Review.class);
        Property wineId = WineDao.Properties.Id;
        Join wineJoin = queryBuilder.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, wineId);
        Join grapeToWineJoin = queryBuilder.join(wineJoin, wineId, GrapeToWine.class, GrapeToWineDao.Properties.WineId);
        Property grapeIdProperty = GrapeDao.Properties.Id;
        queryBuilder.join(grapeToWineJoin, GrapeToWineDao.Properties.GrapeId, Grape.class, grapeIdProperty).where(grapeIdProperty.eq(grapeId));
        // J2 is the alias of the review join
        queryBuilder.orderRaw("J2." + ReviewDao.Properties.Created_at.columnName + " DESC");
        queryBuilder.where(android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id));
        // Newest reviews come first, and at most three rows are shown.
        queryBuilder.limit(3);
        showUserVintages(queryBuilder.list());
        loadingTask = WinePreferenceQueries.findRatedGrape(CoreApplication.getCurrentUserId(), objectId);
        if (loadingTask != null)
        {
            showRating(loadingTask.rating, loadingTask.ratingsCount);
            // The link to all ratings appears only when there are more than the three shown: 4
            // ratings shows it and 3 hides it. With no stored rating the link is hidden too.
            if (loadingTask.ratingsCount > 3)
            {
                showSeeAllRatings(loadingTask.ratingsCount);
            }
            else
            {
                hideSeeAllRatings();
            }
        }
        else
        {
            hideSeeAllRatings();
        }
    }
    
    @Override
    public final void loadData()
    {
        // Opens explore results filtered to this grape and to the price range supplied by the base
        // activity; the pair's values are cast to Float.
        ArrayList<Long> arrayList = new ArrayList<>();
        arrayList.add(Long.valueOf(objectId));
        Pair priceRange = getPriceRange();
        ExploreFilterIntentBuilder extras = new ExploreFilterIntentBuilder(this);
        extras.grapeIds = arrayList;
        extras.priceMin = (Float) priceRange.first;
        extras.priceMax = (Float) priceRange.second;
        extras.launchResults();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A grape missing from the local database closes the screen before any header, ranking or
        // request is set up.
        Grape toLoad = AppDatabaseHelper.getGrapeDao2().load(objectId);
        if (toLoad == null)
        {
            supportFinishAfterTransition();
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, "Page", "Your Grape", "Name", toLoad.getName());
        setHeaderTitle(toLoad.getName());
        QueryBuilder queryBuilder = AppDatabaseHelper.getUserRatedGrapeDao().queryBuilder();
        WhereCondition userCondition = android.support.v4.media.a_2.n(UserRatedGrapeDao.Properties.UserId);
        Property ratingsAverage = UserRatedGrapeDao.Properties.RatingsAverage;
        // Only grapes with an average above 0 count, ranked from the highest average down.
        queryBuilder.where(userCondition, ratingsAverage.gt(0));
        queryBuilder.orderDesc(ratingsAverage);
        List topRatedGrapeIds = queryBuilder.list();
        // rank is the 1-based position of this grape in that order and stays 0 when the grape is
        // absent; for example ids [7, 42, 9] with objectId 42 give rank 2.
        int rank = 0;
        for (int i = 0; i < topRatedGrapeIds.size(); i++)
        {
            if (((UserRatedGrape) topRatedGrapeIds.get(i)).grapeId == objectId)
            {
                rank = i + 1;
                break;
            }
        }
        showXRated(rank);
        loadingTask = WinePreferenceQueries.findRatedGrape(CoreApplication.getCurrentUserId(), objectId);
        // The description is fetched only for grapes flagged with detailed info; an unsuccessful
        // response, an empty body or a failure leaves it unchanged.
        if (toLoad.getHas_detailed_info())
        {
            AccountSession.getInstance().getRestInterface().getGrape(objectId).enqueue(new Callback<GrapeDeepdive>()
            {
                @Override
                public void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> apiResponse)
                {
                    GrapeDeepdive grape;
                    if (apiResponse.isSuccessful() && (grape = apiResponse.body()) != null)
                        showExploreDescription(grape.description);
                }

                @Override
                public void onFailure(Call<GrapeDeepdive> call, Throwable th)
                {
                }
            });
        }
        exploreDescription.setOnClickListener(new ActionClickListener(this, 4));
    }

    @Override
    public final String getXRatedText(int i)
    {
        // Inserts the rank computed in onCreate into the localized sentence.
        return getString(R.string.this_is_your_x_top_rated_grape, Integer.valueOf(i));
    }

    @Override
    public final int getSearchButtonText()
    {
        // Returns a string resource id, not the text itself.
        return R.string.upp_search_type_grape;
    }

    @Override
    public final TasteCategory getFeedType()
    {
        return TasteCategory.GRAPE;
    }

    @Override
    public final String getExploreTitle()
    {
        return getString(R.string.explore_this_grape);
    }

    @Override
    public final String getNotYetRatedText()
    {
        return getString(R.string.you_have_not_rated_this_grape);
    }

    @Override
    public final ObjectTypeId getObjectTypeId()
    {
        return ObjectTypeId.GRAPE;
    }
}
