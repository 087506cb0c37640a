package app.conditions;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Query conditions built from model objects.
 */
public final class PropertyConditions {

    /** The property equals the vintage's server id. */
    public static WhereCondition eq(Vintage vintage, Property property) {
        return property.eq(vintage.getId());
    }
}
