/*
 * Runnable that scrolls the preview activity to a stored position, with an offset one greater than
 * the one it was given.
 */
package app.browse;

import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;

public final class IxdaTixPageScrollTask implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;
    public final int position;
    public final int offset;

    public IxdaTixPageScrollTask(IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity, int position, int offset) {
        this.activity = ixdaTixPreviewBaseActivity;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = this.activity;
        int position = this.position;
        int offset = this.offset;
        // Adds one to the offset before scrolling, so an offset of 0 scrolls with 1.
        ixdaTixPreviewBaseActivity.scrollTo(position, offset + 1);
    }
}
