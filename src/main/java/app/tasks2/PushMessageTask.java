package app.tasks2;

import android.content.Context;

import com.soltator.firebase.FcmListenerService;

import java.util.Map;

/**
 * Shows a push notification off the main thread, as one that arrived from the messaging service
 * would be shown; the kind picks the branch in run.
 */
public final class PushMessageTask implements Runnable {
    public final Context context;
    public final String message;
    public final Map<String, String> data;
    public final int kind;

    public PushMessageTask(Context context, String message, Map<String, String> data, int kind) {
        this.context = context;
        this.message = message;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                FcmListenerService.showNotification(context, message, data);
                break;
            default:
                break;
        }
    }
}
