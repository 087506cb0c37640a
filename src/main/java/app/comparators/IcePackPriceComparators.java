package app.comparators;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * The checkout's price orders: INSTANCE puts carrier services cheapest first (a service without a
 * price last), PRICE_ORDER puts ice pack prices by their bottle ceiling, lowest first.
 */
public final class IcePackPriceComparators implements Comparator<Object> {
    public static final IcePackPriceComparators INSTANCE = new IcePackPriceComparators(0);
    public static final IcePackPriceComparators PRICE_ORDER = new IcePackPriceComparators(1);

    public final int kind;

    public IcePackPriceComparators(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 1) {
            return Integer.compare(((IcePacksBackend.Price) first).bottles_ceiling, ((IcePacksBackend.Price) second).bottles_ceiling);
        }
        BigDecimal a = ((CarrierService) first).priceIncludingTax;
        BigDecimal b = ((CarrierService) second).priceIncludingTax;
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
