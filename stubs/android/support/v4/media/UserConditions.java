// Stands in for the app's R8-merged current-user condition under the name its callers use.
package android.support.v4.media;

import org.greenrobot.greendao.Property;

import s00.k_2;

public final class UserConditions {

    private UserConditions() {
    }

    public static k_2.b_2 isCurrentUser(Property userIdProperty) {
        return a_2.n(userIdProperty);
    }
}
