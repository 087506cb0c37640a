// Stands in for the app's R8-merged helper class a4.a_2: the condition that a property holds a vintage's id.
package a4;

import android.support.v4.media.QueryConditions;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.WhereCondition;

public final class a_2 {

    private a_2() {
    }

    public static WhereCondition.PropertyCondition g(Vintage vintage, Property vintageIdProperty) {
        return QueryConditions.forVintage(vintage, vintageIdProperty);
    }
}
