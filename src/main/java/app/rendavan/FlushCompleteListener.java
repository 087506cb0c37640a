/*
 * Finishes the given EventSender when the observed stream completes, which ends the final flush of
 * logging events.
 */
package app.rendavan;

import app.rx2.Observable;
import shippingCoordinator.EventSender;

public final class FlushCompleteListener implements Observable.CompleteListener {
    public final EventSender target;

    /**
     * Constructs a FlushCompleteListener.
     * @param target the target
     */
    public FlushCompleteListener(EventSender target) {
        this.target = target;
    }

    @Override
    public final void onComplete(Observable<?> observable) {
        // Completion carries no value, so finishing is the only step.
        target.finish();
    }
}
