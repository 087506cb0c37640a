// Stand-in for Play services' GoogleApiClient implementation (sign-in and location services are not rebuilt): its sign-in mode and connection delegate.
package apiinternal;

import android.content.Context;

import java.util.Collection;
import java.util.concurrent.locks.ReentrantLock;

import api.AuthSession;

public class ApiClientImpl extends AuthSession {
    /** Sign-in mode of a session whose services need no sign-in. */
    public static final int SIGN_IN_MODE_NONE = 3;
    public final ReentrantLock lock = new ReentrantLock();
    public Integer signInMode;
    public final CallbackHandler callbackHandler = new CallbackHandler();
    public ConnectionDelegate delegate;

    public ApiClientImpl(Context context) {
        super(context);
    }

    public static int selectSignInMode(Collection<Object> clients, boolean optional) {
        return SIGN_IN_MODE_NONE;
    }

    /** Sets the mode and the delegate that connects in it. */
    public void setSignInMode(int mode) {
        signInMode = mode;
        delegate = new ConnectionDelegate(this);
    }

    /** Hands connection callbacks on while active. */
    public static final class CallbackHandler {
        public boolean active;
    }
}
