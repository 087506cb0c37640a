// Stand-in for Firebase Remote Config's fetch handler: the executor and the cache of fetched values.
package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import configvalues.ConfigCache;

public final class a_2 {
    /** The default minimum time between two fetches, in seconds. */
    public static final long i = TimeUnit.HOURS.toSeconds(12);
    public final Executor c;
    public final ConfigCache e;

    public a_2(Executor executor, ConfigCache fetchedCache) {
        this.c = executor;
        this.e = fetchedCache;
    }
}
