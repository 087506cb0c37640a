package connection;

import android.util.Log;

/**
 * Logs the chat connection's steps.
 */
public final class ChatLogger {
    public void log(String message) {
        Log.d("ChatConnection", message);
    }
}
