package dispatch;

import com.soltator.activities.CommentFeedActivity;

/**
 * The R8-merged runnables that the screens post under this name; the case number says which one.
 * 7: shows the comment feed's progress bar while the profile of a private feed's owner loads.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((CommentFeedActivity) target).progressBar.show();
                break;
            default:
                break;
        }
    }
}
