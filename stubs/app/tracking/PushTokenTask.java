// Stands in for the marketing push SDK's token registration: hands the token to the client's delegate.
package app.tracking;

import android.content.Context;

public final class PushTokenTask implements Runnable {
    public final Context context;
    public final String token;

    public PushTokenTask(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    @Override
    public void run() {
        Tracking.getClient().delegate.setPushToken(token);
    }
}
