package base;

import app.config.RequestOptions;

/**
 * Options of a load that can read the local store and then the service: type tells the kind of
 * load, loadLocal whether the store is read first.
 */
public abstract class LoadParams extends RequestOptions {
    public final int type;
    public final boolean loadLocal;

    public LoadParams(RequestOptions.Builder<?> builder, int type) {
        super(builder);
        this.type = type;
        this.loadLocal = !builder.ignoreCache;
    }

    /** Whether the service is asked after the store. */
    public boolean shouldLoadRemote() {
        return !onlyCache;
    }
}
