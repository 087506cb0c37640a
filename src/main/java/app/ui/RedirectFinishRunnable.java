/*
 * Completes a redirect. It first tries a SyncWorker sync, then either opens the vintage screen by
 * id or, when a Vintage object was supplied, starts an AddToCartRequest that carries the same ids,
 * origin and comment, and in both cases it finishes the RedirectActivity.
 */
package app.ui;

import com.soltator.activities.RedirectActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.checkout.state.SyncWorker;
import app.misc.AddToCartRequest;

public final class RedirectFinishRunnable implements Runnable {
    public final RedirectActivity activity;
    public final Vintage vintage;
    /**
     * Primitive, so a vintage id is always present, while the boxed ids may be null.
     */
    public final long vintageId;
    public final Long userId;
    public final String comment;
    public final Long shareId;
    public final Long localUserVintageId;

    @Override
    public final void run() {
        final RedirectActivity activity = this.activity;
        final Vintage vintage = this.vintage;
        final long vintageId = this.vintageId;
        final Long userId = this.userId;
        final String comment = this.comment;
        final Long shareId = this.shareId;
        final Long localUserVintageId = this.localUserVintageId;
        try {
            // The sync runs before either branch on the thread that runs this Runnable, so it
            // delays the redirect until it returns or throws.
            new SyncWorker().sync();
        } catch (Throwable ignored) {
            // best effort; a failed sync does not stop the redirect
        }
        // With no vintage object only the id is used to open the screen; in the other branch the
        // object itself is not handed to the request, and only vintageId is set.
        if (vintage == null) {
            activity.openVintage(vintageId, userId, comment, shareId, localUserVintageId);
        } else {
            final AddToCartRequest request = new AddToCartRequest(activity);
            request.setVintageId(vintageId);
            request.origin = activity.getOrigin();
            request.userId = userId;
            request.comment = comment;
            request.shareId = shareId;
            request.localUserVintageId = localUserVintageId;
            request.start();
        }
        // Runs in both branches, after the open or the request start has been issued.
        activity.finish();
    }

    public RedirectFinishRunnable(final RedirectActivity activity, final Vintage vintage, final long vintageId, final Long userId, final String comment,
                                  final Long shareId, final Long localUserVintageId) {
        this.activity = activity;
        this.vintage = vintage;
        this.vintageId = vintageId;
        this.userId = userId;
        this.comment = comment;
        this.shareId = shareId;
        this.localUserVintageId = localUserVintageId;
    }
}
