/*
 * Holds six final request flags that are copied once from a builder when the options object is
 * built. Subclasses pair with a subclass of the self-typed Builder. That builder's chained setters
 * return the concrete builder type, so calls like setUseCache(false).setOnlyCache(true) can be
 * chained without casts.
 */
package app.config;

public abstract class RequestOptions {
    public final boolean followRedirects;
    public final boolean useCache;
    public final boolean forceRefresh;
    public final boolean ignoreCache;
    public final boolean onlyCache;
    public final boolean userDefault;

    /**
     * followRedirects and useCache are read through their builder getters, which subclasses may
     * override. The other four flags are read straight from the builder's fields.
     */
    public RequestOptions(Builder<?> builder) {
        this.followRedirects = builder.isFollowRedirects();
        this.useCache = builder.isUseCache();
        this.forceRefresh = builder.forceRefresh;
        this.ignoreCache = builder.ignoreCache;
        this.onlyCache = builder.onlyCache;
        this.userDefault = builder.userDefault;
    }

    /**
     * The defaults are redirects on and cache on, and every other flag off. T must be the concrete
     * builder class itself, so that self() can return it typed.
     */
    public static abstract class Builder<T extends Builder<T>> {
        public boolean followRedirects = true;
        public boolean useCache = true;
        public boolean forceRefresh = false;
        public boolean ignoreCache = false;
        public boolean onlyCache = false;
        public boolean userDefault = false;

        public final T setFollowRedirects(boolean b) {
            this.followRedirects = b;
            return self();
        }

        public final T setUseCache(boolean b) {
            this.useCache = b;
            return self();
        }

        public final T setForceRefresh(boolean b) {
            this.forceRefresh = b;
            return self();
        }

        /** Skips the stored copy and asks the service. */
        public final T setIgnoreCache(boolean b) {
            this.ignoreCache = b;
            return self();
        }

        /** Reads only the stored copy. */
        public final T setOnlyCache(boolean b) {
            this.onlyCache = b;
            return self();
        }

        public final T setUserDefault(boolean b) {
            this.userDefault = b;
            return self();
        }

        public boolean isFollowRedirects() {
            return followRedirects;
        }

        /**
         * Each concrete builder returns itself here, and every setter returns this result.
         */
        public abstract T self();

        public boolean isUseCache() {
            return useCache;
        }
    }
}
