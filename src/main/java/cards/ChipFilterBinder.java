package cards;

import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;

import java.util.ArrayList;
import java.util.List;

import app.market.BaseBandBinder;
import app.ui.adapters.VintageListAdapter2;

/**
 * Narrows a market band's wines to the price level chip checked in its chip group: level 1 keeps
 * the cheapest quarter of the band's price span, level 4 the dearest. With no level checked, or no
 * prices yet, the band shows all its wines.
 */
public final class ChipFilterBinder {
    public static final int DEFAULT_FLAGS = 0;

    /** The level chips of a band, cheapest first. */
    static final int[] LEVEL_CHIPS = {R.id.level1, R.id.level2, R.id.level3, R.id.level4};

    /** The chip filter of one band. */
    public static final class FilterListener {
        public final BaseBandBinder binder;

        public FilterListener(BaseBandBinder binder) {
            this.binder = binder;
        }

        /** Filters the band again once its wines' prices arrived. */
        public static final class ReloadCallback {
            public final FilterListener listener;

            public ReloadCallback(FilterListener listener) {
                this.listener = listener;
            }
        }
    }

    /** Shows the band's wines of the checked level; notify redraws the list. */
    public static void applyChipFilter(BaseBandBinder binder, ChipGroup chipGroup, boolean notify) {
        VintageListAdapter2 adapter = binder.vintageAdapter;
        int level = -1;
        for (int i = 0; i < LEVEL_CHIPS.length; i++) {
            if (LEVEL_CHIPS[i] == chipGroup.getCheckedChipId()) {
                level = i;
            }
        }
        if (adapter == null || level < 0) {
            return;
        }
        List<Vintage> all = adapter.unfilteredItems != null ? adapter.unfilteredItems : adapter.items;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Vintage vintage : all) {
            Float price = priceOf(vintage);
            if (price != null) {
                min = Math.min(min, price);
                max = Math.max(max, price);
            }
        }
        if (min > max) {
            return;
        }
        // With prices 10 to 50, level 2 keeps 20 to 30; the dearest wine falls in level 4.
        float quarter = (max - min) / LEVEL_CHIPS.length;
        List<Vintage> shown = new ArrayList<>();
        for (Vintage vintage : all) {
            Float price = priceOf(vintage);
            // When all prices are the same, every priced wine stays.
            if (price != null && (quarter == 0 || Math.min((int) ((price - min) / quarter), LEVEL_CHIPS.length - 1) == level)) {
                shown.add(vintage);
            }
        }
        adapter.unfilteredItems = all;
        adapter.items = shown;
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The wine's market price, or null while it has none. */
    static Float priceOf(Vintage vintage) {
        PriceAvailability availability = vintage.getPriceAvailability();
        return availability != null && availability.getMarketPrice() != null ? availability.getMarketPrice().getAmount() : null;
    }
}
