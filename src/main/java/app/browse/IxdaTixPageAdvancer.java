/*
 * Runnable that moves the preview activity from a given page to the next one in the static PAGES
 * list and wraps back to the first page after the last.
 */
package app.browse;

import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;

public final class IxdaTixPageAdvancer implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;
    public final int position;

    public IxdaTixPageAdvancer(IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity, int position) {
        this.activity = ixdaTixPreviewBaseActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = this.activity;
        int page = this.position;
        // Wrap around to the first page after the last one.
        if (page < IxdaTixPreviewBaseActivity.PAGES.size() - 1) {
            page++;
        } else {
            page = 0;
        }
        ixdaTixPreviewBaseActivity.showPage(page);
    }
}
