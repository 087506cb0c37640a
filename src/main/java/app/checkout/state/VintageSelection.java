/*
 * Holds an id and a vintage list, plus wine id, vintage year and vintage id lists that the
 * two-argument constructor leaves null; only those three lists can be reassigned later.
 */
package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public final class VintageSelection {
    public final long id;
    public List<Long> vintageIds;
    public List<Integer> vintageYears;
    public final List<Vintage> vintages;
    public List<Long> wineIds;

    public VintageSelection(long j, List<Vintage> list) {
        this.vintages = list;
        this.id = j;
    }

    public VintageSelection(long j, List<Vintage> list, List<Long> list2, List<Integer> list3, List<Long> list4) {
        this.vintages = list;
        this.id = j;
        this.wineIds = list2;
        this.vintageYears = list3;
        this.vintageIds = list4;
    }
}
