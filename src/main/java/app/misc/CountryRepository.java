/*
 * Reads and writes country rows through greenDAO query builders, and checks whether the user's
 * chosen country is among the shop markets in remote config. The two list queries split countries
 * at 1000 wines and sort by name. saveCountry upserts a backend country: it reuses the local id of
 * the row with the same code, and stores the country's largest region first so it can link to it.
 * isShopCountry reads the config string and the wine-list preference, and touches no rows.
 */
package app.misc;

import android.text.TextUtils;

import app.database.AppDatabaseHelper;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class CountryRepository {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    public static ArrayList<Country> getCountriesWithWines() {
        QueryBuilder queryBuilder = AppDatabaseHelper.getCountryDao2().queryBuilder();
        // Uses a strict less-than, so a country with exactly 1000 wines appears only in the >=
        // 1000 query below. Under SQL comparison rules, a NULL wines_count matches neither query.
        WhereCondition condition = CountryDao.Properties.Wines_count.lt(1000);
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        queryBuilder.orderCustom(CountryDao.Properties.Name, "ASC");
        List list = queryBuilder.list();
        // Copies the query result into a new ArrayList so callers receive that concrete type.
        ArrayList<Country> arrayList = new ArrayList<>(list.size());
        arrayList.addAll(list);
        return arrayList;
    }

    public static String getCountryNameByCode(String code) {
        QueryBuilder queryBuilder = AppDatabaseHelper.getCountryDao2().queryBuilder();
        WhereCondition condition = CountryDao.Properties.Code.eq(code);
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        // Expects at most one row per code; when no row matches, the method returns an empty
        // string rather than null.
        Country country = (Country) queryBuilder.unique();
        return country != null ? country.getName() : "";
    }

    public static boolean isShopCountry() {
        FirebaseHelper remoteConfig = FirebaseHelper.getInstance();
        FeatureFlag shopMarketsFlag = FeatureFlag.shop_markets;
        Objects.requireNonNull(remoteConfig);
        // The config value is a comma-separated list of country codes.
        String shopMarkets = remoteConfig.getConfigValue("shop_markets");
        String selectedCountryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        // A missing or empty preference returns false before the config list is parsed.
        if (TextUtils.isEmpty(selectedCountryCode)) {
            return false;
        }
        // The list is sorted first because binarySearch requires sorted input. For example,
        // "SE,DE,US" becomes [DE, SE, US], and "DE" is found. Matching is exact and
        // case-sensitive, so " DE" with a leading space would not match "DE".
        String[] allowedCountries = shopMarkets.split(",");
        Arrays.sort(allowedCountries);
        return Arrays.binarySearch(allowedCountries, selectedCountryCode) >= 0;
    }

    public static void saveCountry(CountryBackend countryBackend) {
        QueryBuilder queryBuilder = AppDatabaseHelper.getCountryDao2().queryBuilder();
        WhereCondition condition = CountryDao.Properties.Code.eq(countryBackend.getCode());
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        Country country = (Country) queryBuilder.unique();
        // Reusing the stored id makes insertOrReplace overwrite the existing row for this code
        // instead of adding a second row.
        if (country != null) {
            countryBackend.setId(country.getId());
        }
        if (countryBackend.largest_region != null) {
            // The region is saved before the country so that the country can store the region's
            // id; if that save returns null, region_id stays as the backend sent it.
            Region region = RegionRepository.saveRegionWithLinks(countryBackend.largest_region, null, null);
            if (region != null) {
                countryBackend.setRegion_id(region.getId());
            }
        }
        AppDatabaseHelper.getCountryDao2().insertOrReplace(countryBackend);
    }

    public static ArrayList<Country> getCountriesWithAtLeast1000Wines() {
        QueryBuilder queryBuilder = AppDatabaseHelper.getCountryDao2().queryBuilder();
        Property winesCount = CountryDao.Properties.Wines_count;
        Integer minimumWines = 1000;
        Objects.requireNonNull(winesCount);
        // Builds the >= condition by hand with 1000 as its bound; this is the complement of the
        // strict < query above.
        WhereCondition.PropertyCondition condition = new WhereCondition.PropertyCondition(winesCount, ">=?", minimumWines);
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        queryBuilder.orderCustom(CountryDao.Properties.Name, "ASC");
        List list = queryBuilder.list();
        ArrayList<Country> arrayList = new ArrayList<>(list.size());
        arrayList.addAll(list);
        return arrayList;
    }
}
