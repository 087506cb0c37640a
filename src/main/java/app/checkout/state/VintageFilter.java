/*
 * Mutable filter over vintages. The constructor sets an id and the start and end vintages. The
 * style, grape and wine-type lists are left null, and the price bounds stay null until they are
 * set.
 */
package app.checkout.state;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

public final class VintageFilter {
    public ArrayList<Long> styleIds;
    public ArrayList<Long> grapeIds;
    public Vintage startVintage;
    public long id;
    public Vintage endVintage;
    public Float minPrice = null;
    public Float maxPrice = null;
    public ArrayList<WineType> wineTypes;

    public VintageFilter(long j, Vintage vintage, Vintage vintage2) {
        this.id = j;
        this.startVintage = vintage;
        this.endVintage = vintage2;
    }
}
