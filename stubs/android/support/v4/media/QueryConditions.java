// Stands in for the app's R8-merged query conditions under the name their callers use: the current user, a vintage's id, a list of ids.
package android.support.v4.media;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.Property;

import java.util.Collection;

import org.greenrobot.greendao.query.WhereCondition;

public final class QueryConditions {

    private QueryConditions() {
    }

    public static WhereCondition.PropertyCondition conditionOn(Property userIdProperty) {
        return a_2.n(userIdProperty);
    }

    /** The condition that the property holds the vintage's id. */
    public static WhereCondition.PropertyCondition forVintage(Vintage vintage, Property vintageIdProperty) {
        return new WhereCondition.PropertyCondition(vintageIdProperty, "=?", vintage.getId());
    }

    public static WhereCondition.PropertyCondition vintageIdEquals(Vintage vintage, Property vintageIdProperty) {
        return forVintage(vintage, vintageIdProperty);
    }

    public static WhereCondition.PropertyCondition idEquals(Vintage vintage, Property vintageIdProperty) {
        return forVintage(vintage, vintageIdProperty);
    }

    /** The condition that the property holds one of the values. */
    public static WhereCondition.PropertyCondition inList(Property property, Collection<?> values) {
        StringBuilder op = new StringBuilder(" IN (");
        for (int i = 0; i < values.size(); i++) {
            op.append(i == 0 ? "?" : ",?");
        }
        return new WhereCondition.PropertyCondition(property, op.append(')').toString(), values.toArray());
    }
}
