/*
 * Receives a Google Play services Status in two overridden methods and forwards each to an
 * optional ResultCallback: c casts its event to Status and calls onSuccess, while d logs a warning
 * and calls onUnresolvable.
 */
package app.misc;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import app.callbacks.ResultCallback;
import e7.j_2;
import e7.l_2;

import java.util.Objects;

public final class CredentialsResultCallback extends j_2 {
	public final ResultCallback callback;

	public CredentialsResultCallback(Activity activity) {
		super(activity);
		this.callback = null;
	}

	@Override
	public final void c(l_2 event) {
		// The cast throws ClassCastException if the event is not a Status.
		Status status = (Status) event;

		int logLevel = GoogleSignInManager.logLevel;
		Objects.toString(status);

		if (this.callback != null) {
			this.callback.onSuccess();
		}

	}

	@Override
	public final void d(Status status) {
		int logLevel = GoogleSignInManager.logLevel;
		Log.w("w2", "CredentialsApi onUnresolvableFailure: " + status);

		if (this.callback != null) {
			this.callback.onUnresolvable();
		}

	}
}
