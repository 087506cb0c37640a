/*
 * Turns the completed ready-to-pay task from GooglePayHelper.checkReadyToPay into exactly one
 * listener call and records the outcome on the event tracker as 1 or 0.
 */
package app.checkout2;

import android.util.Log;

import app.api.ServiceApiException;
import services.ServiceLocator;
import app.tasks.CompletedTask;
import app.tasks.OnCompleteListener;
import app.misc.EventTracker;
import entrypoints.SearchTrackerProvider;
import com.soltator.CoreApplication;

/**
 * The class responsible for handling the result of a Google Pay ready check
 */
public final class GooglePayReadyCallback implements OnCompleteListener<Boolean> {
    public final GooglePayHelper.GooglePayReadyListener listener;

    public GooglePayReadyCallback(GooglePayHelper.GooglePayReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(CompletedTask<Boolean> completedTask) {
        // The tracker is looked up through the service locator on every completion.
        EventTracker eventTracker = ((SearchTrackerProvider) ServiceLocator.get(CoreApplication.instance, SearchTrackerProvider.class)).getEventTracker();

        try {
            // getResult rethrows a failed task as ServiceApiException, handled below like a
            // negative answer; a null result also counts as not ready.
            Boolean result = completedTask.getResult(ServiceApiException.class);

            if (result != null && result) {
                eventTracker.setProperty("Google Pay enabled", 1);
                eventTracker.setGooglePayEnabled(1);
                listener.onSuccess();
            } else {
                eventTracker.setProperty("Google Pay enabled", 0);
                eventTracker.setGooglePayEnabled(0);
                listener.onFailure();
            }
        } catch (ServiceApiException exception) {
            Log.e("i", "ApiException", exception);
            eventTracker.setProperty("Google Pay enabled", 0);
            eventTracker.setGooglePayEnabled(0);
            listener.onFailure();
        }
    }
}
