// Stands in for the app's R8-merged query conditions under the name their callers use: the current user, a vintage's id, a list of ids.
package android.support.v4.media;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.Property;

import java.util.Collection;

import s00.k_2;

public final class QueryConditions {

    private QueryConditions() {
    }

    public static k_2.b_2 conditionOn(Property userIdProperty) {
        return a_2.n(userIdProperty);
    }

    /** The condition that the property holds the vintage's id. */
    public static k_2.b_2 forVintage(Vintage vintage, Property vintageIdProperty) {
        return new k_2.b_2(vintageIdProperty, "=?", vintage.getId());
    }

    public static k_2.b_2 vintageIdEquals(Vintage vintage, Property vintageIdProperty) {
        return forVintage(vintage, vintageIdProperty);
    }

    public static k_2.b_2 idEquals(Vintage vintage, Property vintageIdProperty) {
        return forVintage(vintage, vintageIdProperty);
    }

    /** The condition that the property holds one of the values. */
    public static k_2.b_2 inList(Property property, Collection<?> values) {
        StringBuilder op = new StringBuilder(" IN (");
        for (int i = 0; i < values.size(); i++) {
            op.append(i == 0 ? "?" : ",?");
        }
        return new k_2.b_2(property, op.append(')').toString(), values.toArray());
    }
}
