package app.misc;

import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.FoodToWine;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyle;
import com.soltator.databasemanager.vivinomodels.FoodToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStatistics;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import org.greenrobot.greendao.DaoException;

import java.util.Collection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.AppDatabaseHelper;
import app.images.ImageVariationHelper;
import app.locale.LocaleProvider;

/**
 * Names, images and statistics of a vintage, read alike from a vintage the backend sent and from
 * one stored in the local database.
 */
public final class VintageHelper {

    /**
     * Saves a vintage the backend returned in the local database, with what it carries: its wine
     * (and the wine's winery, region, style, image, statistics, grapes and foods, and the style's
     * foods), image, statistics and ranking, so that the screens reading the database show it. With replace false, the wine and ranking that the
     * database already holds stay when the backend left them out. Returns the vintage.
     */
    public static Vintage saveVintage(VintageBackend backend, boolean replace) {
        if (backend == null || backend.getId() == null) {
            return backend;
        }
        // in one transaction, so that a clearing of the tables never leaves the vintage without its wine
        return AppDatabaseHelper.getDaoSession().callInTxNoException(() -> saveWithWine(backend, replace));
    }

    private static Vintage saveWithWine(VintageBackend backend, boolean replace) {
        DaoSession session = AppDatabaseHelper.getDaoSession();
        Vintage stored = replace ? null : session.getVintageDao().load(backend.getId());
        WineBackend wine = backend.wine;
        if (wine != null && wine.getId() != null) {
            if (wine.winery != null && wine.winery.getId() != null) {
                session.getWineryDao().insertOrReplace(wine.winery);
                wine.setWinery_id(wine.winery.getId());
            }
            if (wine.region != null && wine.region.getId() != null) {
                session.getRegionDao().insertOrReplace(wine.region);
                wine.setRegion_id(wine.region.getId());
            }
            if (wine.style != null && wine.style.getId() != null) {
                session.getWineStyleDao().insertOrReplace(wine.style);
                wine.setStyle_id(wine.style.getId());
                if (wine.style.foods != null) {
                    FoodToWineStyleDao foodToWineStyleDao = session.getFoodToWineStyleDao();
                    session.runInTx(() -> {
                        saveFoods(session, wine.style.foods);
                        foodToWineStyleDao.deleteInTx(foodToWineStyleDao.queryBuilder().where(FoodToWineStyleDao.Properties.WineStyleId.eq(wine.style.getId())).list());
                        for (FoodBackend food : wine.style.foods) {
                            foodToWineStyleDao.insert(new FoodToWineStyle(null, food.getId(), wine.style.getId()));
                        }
                    });
                }
            }
            if (wine.image != null && wine.image.getLocation() != null) {
                ImageVariationHelper.saveImage(wine.image);
                wine.setImage_id(wine.image.getLocation());
            }
            if (wine.statistics != null) {
                wine.statistics.setId(wine.getId());
                session.getWineStatisticsDao().insertOrReplace(wine.statistics);
            }
            if (wine.grapes != null) {
                GrapeToWineDao grapeToWineDao = session.getGrapeToWineDao();
                // one transaction, so that threads saving the same wine never double its rows
                session.runInTx(() -> {
                    grapeToWineDao.deleteInTx(grapeToWineDao.queryBuilder().where(GrapeToWineDao.Properties.WineId.eq(wine.getId())).list());
                    for (Long grapeId : wine.grapes) {
                        grapeToWineDao.insert(new GrapeToWine(null, grapeId, wine.getId()));
                    }
                });
            }
            if (wine.foods != null) {
                FoodToWineDao foodToWineDao = session.getFoodToWineDao();
                session.runInTx(() -> {
                    saveFoods(session, wine.foods);
                    foodToWineDao.deleteInTx(foodToWineDao.queryBuilder().where(FoodToWineDao.Properties.WineId.eq(wine.getId())).list());
                    for (FoodBackend food : wine.foods) {
                        foodToWineDao.insert(new FoodToWine(null, food.getId(), wine.getId()));
                    }
                });
            }
            session.getWineDao().insertOrReplace(wine);
            backend.setWine_id(wine.getId());
        } else if (stored != null) {
            backend.setWine_id(stored.getWine_id());
        }
        if (backend.image != null) {
            ImageVariationHelper.saveImage(backend.image);
            backend.setImage_id(backend.image.getLocation());
        }
        if (backend.statistics != null) {
            backend.statistics.setId(backend.getId());
            session.getVintageStatisticsDao().insertOrReplace(backend.statistics);
        }
        if (backend.ranking != null) {
            if (backend.ranking.getId() == null) {
                backend.ranking.setId(backend.getId());
            }
            session.getVintageRankingDao().insertOrReplace(backend.ranking);
            backend.setRanking_id(backend.ranking.getId());
        } else if (stored != null) {
            backend.setRanking_id(stored.getRanking_id());
        }
        session.getVintageDao().insertOrReplace(backend);
        return backend;
    }

    /** Stores the foods that came with a wine or a style, each with its picture. */
    private static void saveFoods(DaoSession session, List<FoodBackend> foods) {
        for (FoodBackend food : foods) {
            if (food.background_image != null) {
                food.setBackground_image_id(ImageVariationHelper.saveImage(food.background_image).getLocation());
            }
            session.getFoodDao().insertOrReplace(food);
        }
    }

    /** Saves each vintage as {@link #saveVintage} does, keeping what the backend left out. */
    /** The backend's vintages as the local database holds them, each saved first. */
    public static ArrayList<Vintage> toVintages(List<VintageBackend> backends) {
        ArrayList<Vintage> vintages = new ArrayList<>();
        if (backends != null) {
            for (VintageBackend backend : backends) {
                Vintage vintage = saveVintage(backend, false);
                if (vintage != null) {
                    vintages.add(vintage);
                }
            }
        }
        return vintages;
    }

    public static void saveVintages(List<VintageBackend> vintages) {
        if (vintages == null) {
            return;
        }
        for (VintageBackend vintage : vintages) {
            saveVintage(vintage, false);
        }
    }


    /** Read by callers before they use the helper; no value of its own. */
    public static final int CLASS_MARKER = 0;

    /** The names some callers give {@link #saveVintage}. */
    public static Vintage storeVintage(VintageBackend backend, boolean replace) {
        return saveVintage(backend, replace);
    }

    public static Vintage save(VintageBackend backend, boolean replace) {
        return saveVintage(backend, replace);
    }

    public static Vintage prepareVintage(VintageBackend backend, boolean replace) {
        return saveVintage(backend, replace);
    }

    public static Vintage preload(VintageBackend backend, boolean replace) {
        return saveVintage(backend, replace);
    }

    /** The names some callers give {@link #toVintages}. */
    public static ArrayList<Vintage> toVintageList(List<VintageBackend> backends) {
        return toVintages(backends);
    }

    public static ArrayList<Vintage> buildVintageList(List<VintageBackend> backends) {
        return toVintages(backends);
    }

    public static ArrayList<Vintage> filterVintages(List<VintageBackend> backends) {
        return toVintages(backends);
    }

    private VintageHelper() {
    }

    // ---- the parts of a vintage

    /** A backend copy's own wine, winery and region where it came with them, else the stored ones. */
    public static Wine getWine(Vintage vintage) {
        if (vintage instanceof VintageBackend && ((VintageBackend) vintage).wine != null) {
            return ((VintageBackend) vintage).wine;
        }
        try {
            return vintage == null ? null : vintage.getLocal_wine();
        } catch (DaoException e) {
            return null;
        }
    }

    private static Winery getWinery(Vintage vintage) {
        Wine wine = getWine(vintage);
        if (wine instanceof WineBackend && ((WineBackend) wine).winery != null) {
            return ((WineBackend) wine).winery;
        }
        try {
            return wine == null ? null : wine.getLocal_winery();
        } catch (DaoException e) {
            return null;
        }
    }

    private static Region getRegion(Vintage vintage) {
        Wine wine = getWine(vintage);
        if (wine instanceof WineBackend && ((WineBackend) wine).region != null) {
            return ((WineBackend) wine).region;
        }
        try {
            return wine == null ? null : wine.getLocal_region();
        } catch (DaoException e) {
            return null;
        }
    }

    /** The vintage's own image, or the wine's when it has none. */
    public static WineImage getImage(Vintage vintage) {
        if (vintage instanceof VintageBackend) {
            VintageBackend backend = (VintageBackend) vintage;
            return backend.image != null ? backend.image : backend.wine != null ? backend.wine.image : null;
        }
        try {
            if (vintage == null) {
                return null;
            }
            WineImage image = vintage.getWineImage();
            Wine wine = image == null ? vintage.getLocal_wine() : null;
            return image != null ? image : wine != null ? wine.getWineImage() : null;
        } catch (DaoException e) {
            return null;
        }
    }

    // ---- names

    public static String getWineName(Vintage vintage) {
        Wine wine = getWine(vintage);
        return wine == null ? null : wine.getName();
    }

    public static String wineName(Vintage vintage) {
        return getWineName(vintage);
    }

    public static String backendWineName(Vintage vintage) {
        return getWineName(vintage);
    }

    public static String getWineryName(Vintage vintage) {
        Winery winery = getWinery(vintage);
        return winery == null ? null : winery.getName();
    }

    public static String wineryName(Vintage vintage) {
        return getWineryName(vintage);
    }

    public static String backendWineryName(Vintage vintage) {
        return getWineryName(vintage);
    }

    public static String getRegionName(Vintage vintage) {
        Region region = getRegion(vintage);
        return region == null ? null : region.getName();
    }

    /** The code of the wine's country, such as "fr". */
    public static String getCountryCode(Vintage vintage) {
        Region region = getRegion(vintage);
        return region == null ? null : region.getCountry();
    }

    public static String getCountry(Vintage vintage) {
        return getCountryCode(vintage);
    }

    /** The wine's country in the app's language, such as "France". */
    public static String getCountryName(Vintage vintage) {
        String code = getCountryCode(vintage);
        return code == null ? null : new Locale("", code).getDisplayCountry(LocaleProvider.getInstance().getLocale());
    }

    /** The year, or null for a wine of no single year. */
    public static Integer getVintageYear(Vintage vintage) {
        if (vintage == null || vintage.getYear() == null) {
            return null;
        }
        try {
            return Integer.valueOf(vintage.getYear().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The line under a wine's name: its winery and region, as "Château Margaux, Bordeaux". */
    public static String getSubHeading(Vintage vintage) {
        String winery = getWineryName(vintage);
        String region = getRegionName(vintage);
        if (winery == null) {
            return region == null ? "" : region;
        }
        return region == null ? winery : winery + ", " + region;
    }

    /** A vintage the backend knows: one with an id. */
    public static boolean isValid(Vintage vintage) {
        return vintage != null && vintage.getId() != null && vintage.getId() > 0;
    }

    /** Whether the merchant has prices to buy from. */
    public static boolean isBuyable(Pair<?, ? extends Collection<?>> merchantPrices) {
        return merchantPrices != null && merchantPrices.first != null && merchantPrices.second != null
                && !merchantPrices.second.isEmpty();
    }

    /** The stored price availability of the vintage, or null when it has none. */
    public static PriceAvailability findVintage(Vintage vintage) {
        try {
            return vintage == null ? null : vintage.getPriceAvailability();
        } catch (DaoException e) {
            return null;
        }
    }

    // ---- statistics

    /**
     * The ratings to show: the vintage's own, or the wine's over all its vintages when the vintage
     * has none.
     */
    public static Statistics getStatistics(Vintage vintage) {
        Statistics statistics = new Statistics();
        VintageStatistics vintageStatistics = null;
        if (vintage instanceof VintageBackend) {
            vintageStatistics = ((VintageBackend) vintage).statistics;
        }
        // a vintage sent without its statistics (the local database may hand back such a copy) has them stored
        if (vintageStatistics == null && vintage != null) {
            try {
                vintageStatistics = vintage.getLocal_statistics();
            } catch (DaoException e) {
                vintageStatistics = null;
            }
        }
        if (vintageStatistics != null && vintageStatistics.getRatings_count() != null && vintageStatistics.getRatings_count() > 0) {
            statistics.ratingsAverage = vintageStatistics.getRatings_average();
            statistics.ratingsCount = vintageStatistics.getRatings_count();
            statistics.status = vintageStatistics.getStatus();
            return statistics;
        }
        Wine wine = getWine(vintage);
        WineStatistics wineStatistics = null;
        if (wine instanceof WineBackend) {
            wineStatistics = ((WineBackend) wine).statistics;
        } else if (wine != null) {
            try {
                wineStatistics = wine.getLocal_statistics();
            } catch (DaoException e) {
                wineStatistics = null;
            }
        }
        if (wineStatistics != null) {
            statistics.ratingsAverage = wineStatistics.getRatings_average();
            statistics.ratingsCount = wineStatistics.getRatings_count();
        } else if (vintageStatistics != null) {
            statistics.ratingsAverage = vintageStatistics.getRatings_average();
            statistics.ratingsCount = vintageStatistics.getRatings_count();
            statistics.status = vintageStatistics.getStatus();
        }
        return statistics;
    }

    public static Statistics statistics(Vintage vintage) {
        return getStatistics(vintage);
    }

    // ---- images

    /** Screens of low density load the medium pictures, the others the large ones. */
    public static boolean useMediumImages() {
        return Resources.getSystem().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_XHIGH;
    }

    public static boolean preferAlternateImage() {
        return useMediumImages();
    }

    private static ImageVariations variations(WineImage image) {
        if (image instanceof WineImageBackend && ((WineImageBackend) image).variations != null) {
            return ((WineImageBackend) image).variations;
        }
        if (image == null) {
            return null;
        }
        ImageVariations variations = new ImageVariations();
        variations.large = image.getVariation_large();
        variations.medium = image.getVariation_medium();
        variations.medium_square = image.getVariation_medium_square();
        variations.small_square = image.getVariation_small_square() != null ? image.getVariation_small_square() : image.getVariation_small();
        return variations;
    }

    private static Uri first(Uri... uris) {
        for (Uri uri : uris) {
            if (uri != null) {
                return uri;
            }
        }
        return null;
    }

    /** The bottle picture of the size the screen wants, or the next size there is. */
    public static Uri getPreferredImageUri(ImageVariations variations) {
        if (variations == null) {
            return null;
        }
        return useMediumImages()
                ? first(variations.medium, variations.bottle_large, variations.large, variations.medium_square, variations.small_square)
                : first(variations.bottle_large, variations.large, variations.medium, variations.medium_square, variations.small_square);
    }

    /** The square picture, for lists and thumbnails. */
    public static Uri getFallbackImageUri(ImageVariations variations) {
        if (variations == null) {
            return null;
        }
        return first(variations.medium_square, variations.small_square, variations.medium, variations.large, variations.bottle_large);
    }

    public static Uri fallbackImageUri(ImageVariations variations) {
        return getFallbackImageUri(variations);
    }

    public static Uri fallbackImageUri(Vintage vintage) {
        return getFallbackImageUri(variations(getImage(vintage)));
    }

    public static Uri getFallbackImage(WineImage image) {
        return getFallbackImageUri(variations(image));
    }

    public static Uri getImageUrl(ImageVariations variations) {
        return getPreferredImageUri(variations);
    }

    public static Uri getImageUrl(WineImage image) {
        return getImageUrl(variations(image));
    }

    /** The vintage's preferred image, or null when the backend sent none. */
    public static Uri getImageUrl(VintageBackend vintage) {
        return vintage.image == null ? null : getImageUrl(vintage.image.variations);
    }

    /** The picture behind a vintage when neither its winery nor its region has one: its own. */
    public static Uri getBackgroundImageUri(VintageBackend vintage) {
        return vintage == null ? null : getImageUrl(vintage);
    }

    public static Uri getVariationUri(ImageVariations variations) {
        return getPreferredImageUri(variations);
    }

    public static Uri getVariationsUri(ImageVariations variations) {
        return getPreferredImageUri(variations);
    }

    public static Uri getVariationsImageUri(ImageVariations variations) {
        return getPreferredImageUri(variations);
    }

    public static Uri variationsUri(ImageVariations variations) {
        return getPreferredImageUri(variations);
    }

    public static Uri getImageUriFromVariations(ImageVariations variations) {
        return getPreferredImageUri(variations);
    }

    public static Uri imageUri(ImageVariations variations) {
        return getPreferredImageUri(variations);
    }

    public static Uri imageUri(WineImage image) {
        return wineImageUri(image);
    }

    public static Uri wineImageUri(WineImage image) {
        return getPreferredImageUri(variations(image));
    }

    public static Uri toWineImageUri(WineImage image) {
        return wineImageUri(image);
    }

    public static Uri toUri(WineImage image) {
        return wineImageUri(image);
    }

    public static Uri getWineImageUri(WineImage image) {
        return wineImageUri(image);
    }

    public static Uri getWineImageUri(Vintage vintage) {
        return getImageUri(vintage);
    }

    /** The large picture. */
    public static Uri getDefaultImageUri(WineImage image) {
        ImageVariations variations = variations(image);
        return variations == null ? null : first(variations.large, variations.bottle_large, variations.medium);
    }

    /** The medium picture. */
    public static Uri getAlternateImageUri(WineImage image) {
        ImageVariations variations = variations(image);
        return variations == null ? null : first(variations.medium, variations.large, variations.bottle_large);
    }

    public static Uri getImageUri(Vintage vintage) {
        return wineImageUri(getImage(vintage));
    }

    public static Uri getImageUri(WineImage image) {
        return wineImageUri(image);
    }

    public static Uri getImageUri(ImageVariations variations) {
        return getPreferredImageUri(variations);
    }

    public static Uri getVintageImageUri(Vintage vintage) {
        return getImageUri(vintage);
    }

    public static Uri getBottleImageUri(Vintage vintage) {
        return getImageUri(vintage);
    }

    /** The picture of the label: the square one. */
    public static Uri getLabelImageUri(Vintage vintage) {
        return getFallbackImageUri(variations(getImage(vintage)));
    }

    public static Uri getLabelUri(Vintage vintage) {
        return getLabelImageUri(vintage);
    }

    public static Uri getThumbnailUri(Vintage vintage) {
        return getLabelImageUri(vintage);
    }

    /** The picture behind a card: the large one. */
    public static Uri getDefaultBackgroundUri(Vintage vintage) {
        return getDefaultImageUri(getImage(vintage));
    }

    public static Uri bottleUri(String url) {
        return url == null ? null : Uri.parse(url);
    }
}
