/*
 * Shows the page for one wine region. loadContent reads the region from the local database by
 * objectId and, if it is missing, opens the region browser instead. Otherwise it shows the region
 * image or a bubbles view, sets the title with a localized country name and flag, and binds a
 * header that opens RegionDetailActivity. It then asks the server for the region and passes a
 * successful reply to RegionCallback. loadBySlug turns a slug taken from a path matching
 * getPathPattern into objectId through the Seo_name column, and handleMissingId opens the region
 * browser.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.ViewUtils;

import app.database.AppDatabaseHelper;

import app.misc.UrlUtils;

import app.http.AccountSession;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.locale.LocaleProvider;

import org.greenrobot.greendao.query.QueryBuilder;

import app.market.section.WinePreferenceQueries;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.action.DispatchRunnable;

public class RegionPageDetailActivity extends PageDetailBaseActivity {
    public Region region;

    @Override
    public final void loadContent() {

        region = AppDatabaseHelper.getRegionDao2().load(objectId);

        // With no local row the region browser replaces this screen, and the return keeps later
        // steps from reading a null region.
        if (region == null) {
            final Intent intent = new Intent(this, RegionBrowserActivity.class);
            intent.putExtra("object_type", ObjectTypeId.REGION);
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }

        String imageUrl = null;
        // A null location also leads to the else branch, so the bubbles view shows whenever no
        // image URL is available.
        if (region.getWineImage() != null) {
            imageUrl = region.getWineImage().getLocation();
        }

        if (imageUrl != null) {
            RequestCreator request = Picasso.get().load(UrlUtils.withDefaultScheme(imageUrl));
            // fit with centerCrop scales the image to fill the background view, cropping the
            // overflow; the placeholder shows while it loads.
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

        // The rated-region row, or null, that the header item is bound to below.
        selectedFilter = WinePreferenceQueries.findRatedRegion(CoreApplication.getCurrentUserId(), objectId);

        String countryCodeAndRegionCountry;

        try {
            // The Locale constructor throws on a null country code; any exception here leaves the
            // country text empty, while the flag is still requested with the same code.
            Locale locale = new Locale(LocaleProvider.getInstance().getLocale().getLanguage(), region.getCountry());
            countryCodeAndRegionCountry = locale.getDisplayCountry();
        } catch (Exception ex) {
            countryCodeAndRegionCountry = "";
        }

        updateTitle(region.getName(), countryCodeAndRegionCountry, ViewUtils.getCountryFlagDrawable(this, region.getCountry()));

        headerItem.bind(selectedFilter, "", null, null, null, 0, new DebouncedOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                final Intent intent = new Intent(RegionPageDetailActivity.this, RegionDetailActivity.class);
                intent.putExtra("object_id", RegionPageDetailActivity.this.objectId);
                RegionPageDetailActivity.this.startActivity(intent);
            }
        });

        AccountSession.getInstance().getRestInterface().getRegion(objectId).enqueue(new RegionCallback(this));
    }

    @Override
    public final void handleMissingId() {
        final Intent intent = new Intent(this, RegionBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.REGION);
        startActivity(intent);
    }

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.REGION;
    }

    @Override
    public final String getPathPattern() {
        // The single capture group takes everything after "/wine-regions/"; for example,
        // "/wine-regions/some-region" yields "some-region".
        return "\\/wine-regions\\/(.*)";
    }

    @Override
    public final void loadBySlug(String seoName) {
        QueryBuilder queryBuilder = AppDatabaseHelper.getRegionDao2().queryBuilder();
        queryBuilder.where(RegionDao.Properties.Seo_name.eq(seoName));
        // greenDAO's unique returns null when no row matches, leaving objectId as it was, and
        // throws if more than one row shares the Seo_name.
        Region regionLocal = (Region) queryBuilder.unique();
        if(regionLocal != null){
            objectId = regionLocal.getId();
        }
    }

    @Override
    public final String getScreenName() {
        // Reads region.getName, so it needs loadContent to have stored a region first.
        return getString(R.string.wines_from_region, region.getName());
    }

    /** Hears the region's details: a reply with a body is saved and shown through DispatchRunnable 17. */
    public static final class RegionCallback implements Callback<RegionBackend> {
        public final RegionPageDetailActivity activity;

        public RegionCallback(RegionPageDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<RegionBackend> call, Response<RegionBackend> response) {
            if (response.isSuccessful() && response.body() != null) {
                // A new single-thread executor is made for each reply, and shutdown lets the
                // queued task run while accepting no more, so the thread ends after that one task.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DispatchRunnable(this, response, 17));
                executor.shutdown();
            }
        }

        @Override
        public void onFailure(Call<RegionBackend> call, Throwable error) {

        }
    }
}
