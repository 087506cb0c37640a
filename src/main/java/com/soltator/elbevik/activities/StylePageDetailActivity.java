/*
 * Fills the style page for the inherited objectId from the local database: a background image or,
 * without one, a bubbles view, the title and blurb, a header with description, acidity and body
 * icon, and sections for region, grapes, foods and related styles. Top lists for the style arrive
 * later from the server and go to a background runnable through a TopListsCallback. When no style
 * matches, both loadContent and handleMissingId open the style browser instead. loadBySlug can set
 * objectId from a style's SEO name.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import app.database.AppDatabaseHelper;
import app.misc.UrlUtils;
import app.market.section.WinePreferenceQueries;
import app.dispatch3.MultiTaskRunnable;
import app.http.AccountSession;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StylePageDetailActivity extends PageDetailBaseActivity {
    public WineStyle style;

    @Override public final void loadContent() {
        WineStyleDao wineStyleDao = AppDatabaseHelper.getWineStyleDao2();
        // style stays null for an unknown id; getScreenName reads its name, so it needs the style
        // loaded.
        style = wineStyleDao.load(objectId);

        if (style == null) {
            //redirect
            Intent i = new Intent(StylePageDetailActivity.this, StyleBrowserActivity.class);
            i.putExtra("object_type", ObjectTypeId.STYLE);
            startActivity(i);
            supportFinishAfterTransition();
        } else {
            String backgroundImage = null;
            if (style.getBackgroundImage() != null && style.getBackgroundImage().getLocation() != null) {
                backgroundImage = style.getBackgroundImage().getLocation();
            } else if (style.getLocal_region() != null && style.getLocal_region().getWineImage() != null) {
                backgroundImage = style.getLocal_region().getWineImage().getLocation();
            }

            if (backgroundImage != null) {
                // The location goes through UrlUtils.withDefaultScheme before loading; fit and
                // centerCrop scale the image to fill the view, with a placeholder while it loads.
                // The image view and the bubbles view are shown in turn, never both.
                RequestCreator request = Picasso.get().load(UrlUtils.withDefaultScheme(backgroundImage));
                request.fit();
                request.centerCrop();
                request.placeholder(R.drawable.winecard_red_placeholder);
                request.into(backgroundImageView, null);
                backgroundImageView.setVisibility(View.VISIBLE);
                bubblesView.setVisibility(View.GONE);
            } else {
                backgroundImageView.setVisibility(View.GONE);
                bubblesView.setVisibility(View.VISIBLE);
            }

            // selectedFilter holds the user's rating summary for this style and is passed to the
            // header bind below.
            selectedFilter = WinePreferenceQueries.findRatedStyle(CoreApplication.getCurrentUserId(), objectId);

            updateTitle(style.getName(), style.getBlurb(), null);

            Integer body = null;
            headerItem.wineStyleFacts = style.getWineStyleFactsList();
            // The body icon set depends on wine type: dessert, white and sparkling use the white
            // set, while red, fortified, rose and unknown use the red set. Any other type, or a
            // null body, leaves the icon null.
            if (style.getBody() != null) {
                WineType wineType = style.getWine_type_id();
                if (WineType.DESSERT.equals(wineType) || WineType.WHITE.equals(wineType) || WineType.SPARKLING.equals(wineType)) {
                    body = getWhiteBodyIcon(style.getBody());
                } else if (WineType.RED.equals(wineType)
                        || WineType.FORTIFIED.equals(wineType)
                        || WineType.ROSE.equals(wineType)
                        || WineType.UNKNOWN.equals(wineType)) {
                    body = getRedBodyIcon(style.getBody());
                }
            }
            // The numeric argument follows the same dessert, white and sparkling grouping as the
            // icon choice, 2 for that group and 1 for all others. Tapping the header opens the
            // detailed style screen for the same id.
            headerItem.bind(selectedFilter, style.getDescription(), style.getAcidity(), body, style.getBody_description(), WineType.DESSERT.equals(style.getWine_type_id()) || WineType.WHITE.equals(style.getWine_type_id()) ||
                            WineType.SPARKLING.equals(style.getWine_type_id()) ? 2 : 1, new DebouncedOnClickListener() {
                @Override public void onSingleClick(View view) {
                    Intent i = new Intent(StylePageDetailActivity.this, StyleDetailActivity.class);
                    i.putExtra("object_id", objectId);
                    startActivity(i);
                }
            });

            if (style.getLocal_region() != null) {
                ratingSection.bind(this, R.string.region, style.getLocal_region());
            }

            List<GrapeToWineStyle> grapeToWineStyleList = style.getGrapeToWineStyleList();
            if (grapeToWineStyleList != null && !grapeToWineStyleList.isEmpty()) {

                ArrayList<Grape> grapeList = new ArrayList<>();
                // Links without a grape are skipped, and the section is filled only when at least
                // one grape remains.
                for (GrapeToWineStyle grapeToWineStyle : grapeToWineStyleList) {
                    if (grapeToWineStyle.getGrape() != null) {
                        grapeList.add(grapeToWineStyle.getGrape());
                    }
                }

                if (!grapeList.isEmpty()) {
                    grapeSection.setData(this, R.string.grapes, grapeList);
                }
            }

            List<Food> foodList = style.getFoodList();
            // Foods are assigned and the section marked loaded only for a non-empty list;
            // otherwise the section is left as it was.
            if (foodList != null && !foodList.isEmpty()) {
                reviewSection.foods = foodList;
                reviewSection.markLoaded();
            }

            // The request runs asynchronously and a failure is ignored, so the page keeps what was
            // built from local data.
            AccountSession.getInstance().getRestInterface().getTopListForWineStyle(CoreApplication.getCurrentUserId(), objectId, false).enqueue(new TopListsCallback() {
                @Override public void onResponse(Call<List<TopListBackend>> call, Response<List<TopListBackend>> response) {
                    if (response.isSuccessful()) {
                        final List<TopListBackend> body = response.body();
                        if (body != null && !body.isEmpty()) {
                            // Each non-empty response gets its own single-thread executor that
                            // runs the work off the callback; shutdown right after execute lets
                            // that one task finish and then ends the thread. The callback itself
                            // is passed on, carrying its outer page.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new MultiTaskRunnable(this, body, 16));
                            executor.shutdown();
                        }
                    }
                }

                @Override public void onFailure(Call<List<TopListBackend>> call, Throwable t) {
                }
            });

            QueryBuilder<WineStyleRelated> queryBuilder = AppDatabaseHelper.getWineStyleRelatedDao2().queryBuilder();
            // Only related styles whose Style_id equals this style's id are read, and the section
            // is updated only when there is at least one.
            queryBuilder.where(WineStyleRelatedDao.Properties.Style_id.eq(style.getId()));
            List<WineStyleRelated> relatedStyles = queryBuilder.list();

            if (!relatedStyles.isEmpty()) {
                noteSection.relatedStyles = relatedStyles;
                noteSection.context = this;
                noteSection.notifyDataChanged();
            }
        }
    }

    @Override public final String getScreenName() {
        return getString(R.string.top_rated_style_name_x, style.getName());
    }

    /**
     * Unlike loadContent, this opens the browser without finishing the current screen.
     */
    @Override public final void handleMissingId() {
        //redirect
        Intent i = new Intent(StylePageDetailActivity.this, StyleBrowserActivity.class);
        i.putExtra("object_type", ObjectTypeId.STYLE);
        startActivity(i);
    }

    @Override public final String getPathPattern() {
        // Matches a path such as /wine-styles/some-name, and the group captures everything after
        // /wine-styles/, here some-name.
        return "\\/wine-styles\\/(.*)";
    }

    @Override public final ObjectTypeId getObjectType() {
        return ObjectTypeId.STYLE;
    }

    @Override public final void loadBySlug(String slug) {
        // unique() expects at most one style per SEO name; with no match, objectId keeps its
        // previous value.
        WineStyle wineStyle = (WineStyle) AppDatabaseHelper.getWineStyleDao2().queryBuilder().where(WineStyleDao.Properties.Seo_name.eq(slug)).unique();
        if (wineStyle != null) {
            objectId = wineStyle.getId();
        }
    }

    /** The callback of the style's top lists; outer is the page that asked for them. */
    public abstract class TopListsCallback implements Callback<List<TopListBackend>> {
        /**
         * Gives code that holds only the callback, such as the runnable it is passed to, a
         * reference to the page that made the request.
         */
        public final StylePageDetailActivity outer = StylePageDetailActivity.this;
    }
}
