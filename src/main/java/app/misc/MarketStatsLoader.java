/*
 * Reads the merchant ids with offers for the stored country from
 * market_stats/<country>/offers_merchants and hands them to the callback as a list of Long, or
 * null when the read fails.
 */
package app.misc;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.List;

public final class MarketStatsLoader {
    public interface MerchantsCallback {
        void onMerchantsLoaded(List<Long> merchants); // null = failure
    }

    public static void loadMerchants(final MerchantsCallback callback) {
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        // With no stored country nothing is requested, so the callback is never invoked.
        if (countryCode != null) {
            FirebaseHelper.getInstance().getDatabaseReference("market_stats/" + countryCode + "/offers_merchants").a(new ua.n_2() {
                @Override
                public final void a(ua.a_2 error) {
                    callback.onMerchantsLoaded(null);
                }

                @Override
                public final void b(j00.h_2 snapshot) {
                    ArrayList<Long> merchants = FirebaseHelper.getInstance().parseType(snapshot, new ua.g_2<ArrayList<Long>>() { });
                    callback.onMerchantsLoaded(merchants);
                }
            });
        }
    }
}
