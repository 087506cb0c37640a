package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the looper it is given: the home feed and the campaign manager post their results
 * to the main looper through it.
 */
public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
