/*
 * A LiveDataSource of UserVintage values keyed by Long, constructed with a null loader.
 */
package app.livedata;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class UserVintageCache extends LiveDataSource<UserVintage, Long> {
    protected UserVintageCache() {
        super(null);
    }
}
