// Stand-in for Play services' ResolvableApiException (sign-in services are not rebuilt): a failure that a resolution screen could fix; with no Play services there is none.
package resolution;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

public class ResolvableException extends e7.b_2 {
    public ResolvableException(Status status) {
        super(status);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        status.startResolutionForResult(activity, requestCode);
    }
}
