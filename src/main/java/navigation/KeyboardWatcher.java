package navigation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity: on each layout pass it compares
 * the visible part of the window with the height of its content.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public enum Status {
        ACTIVE,
        INACTIVE
    }

    public interface Listener {
        void onKeyboardChanged(Status status);
    }

    /** The keyboard counts as open when it hides more than this part of the content. */
    public static final float KEYBOARD_SHARE = 0.15f;

    public final View root;
    public final Listener listener;
    public Status status = Status.INACTIVE;

    public KeyboardWatcher(Activity activity, Listener listener) {
        this.root = activity.getWindow().getDecorView();
        this.listener = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        Status now = height - visible.bottom > height * KEYBOARD_SHARE ? Status.ACTIVE : Status.INACTIVE;
        if (now != status) {
            status = now;
            listener.onKeyboardChanged(now);
        }
    }
}
