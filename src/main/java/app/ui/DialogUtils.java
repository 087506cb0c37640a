package app.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The callback of a reload that needs no follow-up: after the notification centre is emptied, the
 * reload only shows the empty state.
 */
public enum DialogUtils implements Handler.Callback {
    INSTANCE;

    @Override
    public boolean handleMessage(Message message) {
        return true;
    }
}
