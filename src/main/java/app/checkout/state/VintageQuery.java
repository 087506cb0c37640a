package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public final class VintageQuery {
    public final Class type;
    public final List<String> names;
    public final List<Vintage> vintages;
    public final List<Long> wineIds;
    public final List<Long> vintageIds;

    /**
     * Argument order differs from field order: vintageIds first, then wineIds, then names.
     */
    public VintageQuery(List<Long> list, List<Long> list2, List<String> list3, List<Vintage> list4, Class cls) {
        this.vintages = list4;
        this.wineIds = list2;
        this.names = list3;
        this.vintageIds = list;
        this.type = cls;
    }
}
