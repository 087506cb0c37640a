// Stand-in for Play services' API call (sign-in services are not rebuilt): a pending result that a client runs.
package com.google.android.gms.common.api.internal;

public abstract class a_2<R extends api.Result> extends BasePendingResult<R> {
    /** Runs the call; a client with no service behind it sets the result this gives. */
    public abstract R createFailedResult();
}
