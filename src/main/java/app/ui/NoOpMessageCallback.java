/*
 * Shared Handler.Callback that consumes nothing: returning false lets the Handler pass every
 * message on to its own handleMessage.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

public final class NoOpMessageCallback
implements Handler.Callback {
    public static final NoOpMessageCallback instance = new NoOpMessageCallback();

    @Override
    public final boolean handleMessage(Message message) {
        return false;
    }
}
