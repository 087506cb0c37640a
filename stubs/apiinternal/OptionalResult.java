// Stand-in for Play services' optional pending result (sign-in services are not rebuilt).
package apiinternal;

import com.google.android.gms.common.api.internal.BasePendingResult;

import api.Result;
import api.ResultCallback;

public final class OptionalResult<R extends Result> {
    public final BasePendingResult<R> result;

    public OptionalResult(BasePendingResult<R> result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback callback) {
        result.setResultCallback(callback);
    }
}
