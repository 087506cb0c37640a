/*
 * Computes a price range of plus or minus half around the median of the positive median prices of
 * a set of user vintages. It returns null when no usable price exists.
 */
package app.market;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MedianPriceBand extends SimpleBandBinder {
    protected MedianPriceBand() {
        // Passes a null binder adapter to SimpleBandBinder.
        super(null);
    }

    /**
     * Amounts at or below this value are treated as missing and left out of the median.
     */
    public static final int NO_VALUE = 0;

    public static PriceRange medianPriceRange(List<UserVintage> userVintages) {
        if(userVintages == null || userVintages.isEmpty()) {
            return null;
        }

        ArrayList<Float> mediansArray = new ArrayList<>();
        for(UserVintage uv : userVintages) {
            Vintage v = uv.getLocal_vintage();
            // Any vintage with no local vintage, no price availability or no median is skipped, so
            // the median covers only priced wines.
            if(v != null &&  v.getPriceAvailability() != null && v.getPriceAvailability().getMedian() != null && v.getPriceAvailability().getMedian().getAmount() > NO_VALUE) {
                mediansArray.add(v.getPriceAvailability().getMedian().getAmount());
            }
        }

        if(mediansArray.isEmpty()) {
            return null;
        }

        float median;
        Collections.sort(mediansArray);
        int middle = mediansArray.size()/2;
        // With an even count the two middle values are averaged; for example, [10, 20, 30, 40]
        // gives middle 2 and (30 + 20) / 2 = 25.
        if (mediansArray.size() % 2 == 0) {
            median = (mediansArray.get(middle) + mediansArray.get(middle-1))/2;
        } else {
            median = mediansArray.get(middle);
        }

        PriceRange priceRange = new PriceRange();
        priceRange.defaults = new Range();
        // The int cast truncates; for example, a median of 25 gives a minimum of 12 (from 12.5)
        // and a maximum of 37 (from 37.5).
        priceRange.defaults.minimum = (int)(median - median * .5f);
        priceRange.defaults.maximum = (int)(median + median * .5f);
        return priceRange;

    }
}
