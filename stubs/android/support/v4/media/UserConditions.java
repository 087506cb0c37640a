// Stands in for the app's R8-merged current-user condition under the name its callers use.
package android.support.v4.media;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.WhereCondition;

public final class UserConditions {

    private UserConditions() {
    }

    public static WhereCondition.PropertyCondition isCurrentUser(Property userIdProperty) {
        return a_2.n(userIdProperty);
    }
}
