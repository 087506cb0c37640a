// Stand-in for Play services' GoogleApi (sign-in services are not rebuilt): a service client with its options.
package e7;

import android.content.Context;

import api.AuthSession;

public class d_2<O> {
    private final Context context;
    private final O options;

    public d_2(Context context, O options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    public Context getApplicationContext() {
        return context;
    }

    public O getApiOptions() {
        return options;
    }

    /** A session of the client's service. */
    public AuthSession asGoogleApiClient() {
        return new AuthSession.Builder(context).build();
    }

    /** Runs a read call on the service; with no service here, the task fails. */
    public n8.l_2<Object> doRead(f7.t_2 call) {
        return n8.o_2.forException(new IllegalStateException("Google Play services are not available"));
    }
}
