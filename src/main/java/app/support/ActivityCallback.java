package app.support;

import android.app.Activity;

import app.rx2.Observable;

/**
 * Hands the activity to the value an observable delivers; the kind decides which target type the value is.
 */
public final class ActivityCallback implements Observable.NextListener {

    public final Activity activity;
    public final int kind;

    public ActivityCallback(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final void onNext(Observable observable, Object value) {
        // The value's runtime type must match the kind: 0 expects the launcher target, any other
        // kind the chatui target, else the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((launcher.ActivityTarget) value).start(activity);
                break;
            default:
                ((chatui.ActivityTarget) value).start(activity);
                break;
        }
    }

}
