// Stand-in for Play services' pending result of a client (sign-in services are not rebuilt).
package api;

import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusPendingResult<R extends Result> extends BasePendingResult<R> {
    public StatusPendingResult(AuthSession client) {
    }
}
