package solbenor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling shared by text fields inside scrolling screens.
 */
public final class TouchListeners {
    /**
     * Lets a multi-line field scroll its own text: while a finger is down the parents do not take
     * the gesture over.
     */
    public static final View.OnTouchListener DEFAULT = (view, event) -> {
        boolean released = event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
        view.getParent().requestDisallowInterceptTouchEvent(!released);
        return false;
    };

    private TouchListeners() {
    }
}
