/*
 * Writes backend region data into the local greenDAO database through AppDatabaseHelper's DAOs.
 * replaceUserRatedRegions swaps a user's rated regions inside one transaction. saveRegionWithLinks
 * stores or updates a region, points the given wine and winery at it, saves its background image
 * and returns a detached object; saveRegion calls it with no wine or winery.
 */
package app.misc;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import app.database.AppDatabaseHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.images.ImageVariationHelper;

import java.util.List;

public final class RegionRepository {
    public static void replaceUserRatedRegions(long uid, List<UserRatedRegionBackend> regionBackends) {
        // The delete and inserts share one transaction; if an exception skips
        // setTransactionSuccessful, endTransaction rolls everything back and the old rows stay.
        AppDatabaseHelper.beginTransaction();
        try {
            QueryBuilder queryBuilder = AppDatabaseHelper.getUserRatedRegionDao2().queryBuilder();
            WhereCondition condition = UserRatedRegionDao.Properties.UserId.eq(uid);
            WhereCondition[] moreConditions = new WhereCondition[0];
            queryBuilder.where(condition, moreConditions);
            // remove the user's stored regions before saving the new ones
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserRatedRegionBackend regionBackend : regionBackends) {
                UserRatedRegion dbModel = new UserRatedRegion(uid, regionBackend.regionId, regionBackend.levelId, regionBackend.ratingsAverage, regionBackend.ratingsCount);
                AppDatabaseHelper.getUserRatedRegionDao2().insertOrReplace(dbModel);
            }
            AppDatabaseHelper.setTransactionSuccessful();
        } finally {
            AppDatabaseHelper.endTransaction();
        }
    }

    public static Region saveRegionWithLinks(RegionBackend regionBackend, WineBackend wine, WineryBackend winery) {
        Region region = null;
        if (regionBackend != null) {
            // A null regionBackend skips everything and returns null, and wine and winery are then
            // not linked.
            region = AppDatabaseHelper.getRegionDao2().load(regionBackend.getId());
            if (region == null) {
                // insert takes the backend object itself, the wine and winery are linked to that
                // object, and region is then reloaded from the DAO.
                AppDatabaseHelper.getRegionDao2().insert(regionBackend);
                if (wine != null) {
                    wine.setLocal_region(regionBackend);
                }
                if (winery != null) {
                    winery.setLocal_region(regionBackend);
                }
                region = AppDatabaseHelper.getRegionDao2().load(regionBackend.getId());
            } else {
                if (wine != null) {
                    wine.setLocal_region(region);
                }
                if (winery != null) {
                    winery.setLocal_region(region);
                }
                // For an existing row, only the parent id here and the image and statistics below
                // are refreshed from the backend.
                region.setParent_id(regionBackend.getParent_id());
            }

            WineImageBackend image = regionBackend.background_image;
            if (image != null && image.variations != null) {
                ImageVariationHelper.saveImage(image);
                // The image is saved only when it has variations, and the region keeps its
                // location as background_image_id.
                region.setBackground_image_id(regionBackend.background_image.getLocation());
            }

            RegionBackend.Statistics statistics = regionBackend.statistics;
            if (statistics != null) {
                region.setSub_regions_count(statistics.subRegionsCount);
            }

            AppDatabaseHelper.getRegionDao2().insertOrReplace(region);
            // Writes the changes and then detaches the region, so the returned object is no longer
            // tracked by the DAO and later loads read the row again.
            AppDatabaseHelper.getRegionDao2().detach(region);
        }
        return region;
    }

    public static Region saveRegion(RegionBackend regionBackend) {
        return saveRegionWithLinks(regionBackend, null, null);
    }
}
