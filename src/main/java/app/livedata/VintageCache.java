/*
 * A LiveDataSource of Vintage values keyed by Long, constructed with a null loader.
 */
package app.livedata;

import com.soltator.databasemanager.vivinomodels.Vintage;

public final class VintageCache extends LiveDataSource<Vintage, Long> {
    protected VintageCache() {
        super(null);
    }
}
