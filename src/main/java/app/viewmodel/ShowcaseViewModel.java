/*
 * Records which showcase steps have been shown, so that each step's show event is sent to
 * analytics only once for this view model. It also reports sign-in button taps as signup or
 * signin.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.analytics.event.Analytics;

import java.util.HashMap;
import java.util.Map;

public final class ShowcaseViewModel extends ViewModel {

    public MutableLiveData<Map<Integer, Boolean>> shownSteps;

    public ShowcaseViewModel() {
        this.shownSteps = new MutableLiveData<>(new HashMap<>());
        this.shownSteps.postValue(new HashMap<>());
    }

    public void markStepShown(final int step) {
        try {
            // A step missing from the map reads as null and counts as not shown, as does an
            // explicit false.
            final Boolean shown = shownSteps.getValue() == null ? null : shownSteps.getValue().get(step);
            if (shown == null || !shown) {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Step", step);
                // Mutates the held map in place without posting, so observers of shownSteps are
                // not notified.
                shownSteps.getValue().put(step, true);
            }
        } catch (Exception e2) {
            // Any exception, including one from a null map value, is logged and swallowed, and the
            // step stays unmarked.
            Log.e("p", "Exception : ", e2);
        }
    }

    public void trackSignInClick(final int step) {
        // Step 1 is tracked as signup and any other step as signin, both under the same event.
        if (step == 1) {
            try {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signup", true);
            } catch (Exception e2) {
                Log.e("p", "Exception : ", e2);
            }
        } else {
            try {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signin", true);
            } catch (Exception e2) {
                Log.e("p", "Exception : ", e2);
            }
        }
    }
}
