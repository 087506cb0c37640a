/*
 * Immutable set of query inputs for vintages: style and grape id lists, country codes, a vintage
 * list and a raw Class. All are stored as passed, and none is checked, so any may be null.
 */
package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public final class VintageQuery {
    public final Class type;
    public final List<String> countryCodes;
    public final List<Vintage> vintages;
    public final List<Long> grapeIds;
    public final List<Long> styleIds;

    /**
     * Argument order differs from field order: styleIds first, then grapeIds, then countryCodes.
     */
    public VintageQuery(List<Long> list, List<Long> list2, List<String> list3, List<Vintage> list4, Class cls) {
        this.vintages = list4;
        this.grapeIds = list2;
        this.countryCodes = list3;
        this.styleIds = list;
        this.type = cls;
    }
}
