/*
 * Handles a credential request result for GoogleSignInManager. When status.a1() is true, the
 * credential and callback go to the manager. When status.c is 6, the status's resolution flow is
 * started on the manager's activity with request code 2, unless one is already in progress. Any
 * other status is ignored.
 */
package app.misc;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Status;

public final class CredentialResultListener implements e7.m_2 {
    public final GoogleSignInManager manager;
    public final GoogleSignInManager.SignInCallback callback;

    @Override
    public final void a(e7.l_2 authEvent) {
        w6.a_2 result = (w6.a_2) authEvent;
        Status status = result.getStatus();
        if (status.a1()) {
            manager.onCredentialRetrieved(result.getCredential(), callback);
        } else if (status.c == 6) {
            if (!manager.isResolving) {
                try {
                    status.startResolutionForResult(manager.activity, 2);
                    // The flag is set only after the intent is sent, so a failed send lets a later
                    // result try again.
                    manager.isResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    Log.e("w2", "Failed to send Credentials intent.", e);
                    manager.isResolving = false;
                }
            }
        }
    }

    public CredentialResultListener(GoogleSignInManager manager, GoogleSignInManager.SignInCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
}
