/*
 * A LiveDataSource of User values keyed by Long, constructed with a null loader.
 */
package app.livedata;

import com.soltator.databasemanager.vivinomodels.User;

public final class UserCache extends LiveDataSource<User, Long> {
    protected UserCache() {
        super(null);
    }
}
