/*
 * Provides per-country market flags for deals and VC from the local database, with a built-in
 * fallback, and refreshes them from the server. getMarketSettings2 returns the newest stored row
 * for the account's country, or a default built from the two country lists. refreshMarketSettings
 * fetches fresh settings, stores them, and notifies the registered listeners when either flag
 * differs from the earlier value. The listener list and the pending call are static fields shared
 * by all callers.
 */
package app.market.section;

import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.MarketSettingsDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MarketSettingsHelper {
    public static final ArrayList<MarketSettingsListener> listeners = new ArrayList<>();
    /**
     * These fallback lists apply only when no row is stored for the country. Every code in
     * dealsCountries also appears in vcCountries, so the fallback never makes hasDealsWithoutVc
     * true.
     */
    public static final List<String> dealsCountries = Arrays.asList("us", "dk", "gb", "de", "nl", "ch", "fr", "es", "it", "ie", "hk", "we", "mc", "sg", "au");
    public static final List<String> vcCountries = Arrays.asList("us", "dk", "gb", "de", "nl", "ch", "fr", "es", "it", "ie", "hk", "we", "mc", "sg", "au", "br", "se");

    public static Call<MarketSettings> pendingCall;

    public static MarketSettings getMarketSettings2() {
        MarketSettings settings;
        String countryCode = app.http.AccountSession.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            // Takes the stored row with the highest id for the country, so the newest insert wins
            // over older rows.
            settings = AppDatabaseHelper.getDaoSession().getMarketSettingsDao().queryBuilder()
                    .where(MarketSettingsDao.Properties.Country_code.eq(countryCode))
                    .orderDesc(MarketSettingsDao.Properties.Id).limit(1).unique();
            if (settings != null) {
                return settings;
            }
        }
        // The default is not saved. An empty or null code matches neither list, so both flags are
        // false.
        settings = new MarketSettings();
        settings.setCountry_code(countryCode);
        settings.setHas_deals(dealsCountries.contains(countryCode));
        settings.setHas_vc(vcCountries.contains(countryCode));
        return settings;
    }

    public static void refreshMarketSettings() {
        try {
            // Cancelling the previous call stops an older request from answering after this one;
            // its failure callback does nothing.
            if (pendingCall != null) {
                pendingCall.cancel();
            }

            String countryCode = app.http.AccountSession.getCountryCode();
            if (!TextUtils.isEmpty(countryCode)) {
                pendingCall = AccountSession.getInstance().getRestInterface().getMarketSettings(countryCode);
                pendingCall.enqueue(new Callback<MarketSettings>() {
                    @Override
                    public void onResponse(Call<MarketSettings> call, Response<MarketSettings> response) {
                        if (!response.isSuccessful()) {
                            return;
                        }

                        // Read before the insert so the comparison is between old and new values.
                        // When nothing was stored yet, previous is the list-based default.
                        MarketSettings previous = getMarketSettings2();
                        MarketSettings newSettings = response.body();
                        try {
                            AppDatabaseHelper.getDaoSession().getMarketSettingsDao().insertOrReplace(newSettings);
                        } catch (Exception e) {
                            Log.w("g", "Exception", e);
                        }

                        // Listeners run only when a flag changes, and they still run if the insert
                        // above threw.
                        if (previous.getHas_vc() != newSettings.getHas_vc() || previous.getHas_deals() != newSettings.getHas_deals()) {
                            for (MarketSettingsListener listener : listeners) {
                                listener.onMarketSettingsChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MarketSettings> call, Throwable e) {
                    }
                });
            }
        } catch (Exception e) {
            e.toString();
            CoreApplication.instance.logException(e);
        }
    }

    public static boolean hasDealsWithoutVc() {
        return !getMarketSettings2().getHas_vc() && getMarketSettings2().getHas_deals();
    }

    public interface MarketSettingsListener {
        void onMarketSettingsChanged();
    }
}
