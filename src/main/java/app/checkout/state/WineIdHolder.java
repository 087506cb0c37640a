package app.checkout.state;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Immutable holder for one long id; no range is enforced.
 */
public final class WineIdHolder {
    public final long id;

    public WineIdHolder(long j) {
        this.id = j;
    }

    /** The condition that the property holds the vintage's id. */
    public static WhereCondition whereVintageId(com.soltator.databasemanager.vivinomodels.Vintage vintage, Property property) {
        return property.eq(vintage.getId());
    }
}
