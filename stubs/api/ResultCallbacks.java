// Stand-in for Play services' split result callback (sign-in services are not rebuilt): success and failure apart.
package api;

import android.app.Activity;

import com.google.android.gms.common.api.Status;

public abstract class ResultCallbacks implements ResultCallback {
    public ResultCallbacks(Activity activity) {
    }

    public abstract void onSuccess(Result result);

    public abstract void onFailure(Status status);

    @Override
    public final void onResult(Result result) {
        if (result.getStatus().a1()) {
            onSuccess(result);
        } else {
            onFailure(result.getStatus());
        }
    }
}
