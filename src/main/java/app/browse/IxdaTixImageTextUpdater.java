/*
 * Runnable that swaps the preview activity's image and optionally its text, using the helpers in
 * AnimationUtils. The values are fixed at construction, so the runnable can be posted and later
 * run with the same arguments.
 */
package app.browse;

import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;
import com.soltator.views.AnimationUtils;

public final class IxdaTixImageTextUpdater implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;
    public final int imageResId;
    public final boolean showText;
    public final String text;

    public IxdaTixImageTextUpdater(IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity, int imageResId, boolean showText, String text) {
        this.activity = ixdaTixPreviewBaseActivity;
        this.imageResId = imageResId;
        this.showText = showText;
        this.text = text;
    }

    @Override
    public final void run() {
        IxdaTixPreviewBaseActivity ixdaTixPreviewBaseActivity = this.activity;
        int imageResId = this.imageResId;
        boolean showText = this.showText;
        String text = this.text;
        // The image always changes; its resource id is used as given.
        AnimationUtils.changeImage(ixdaTixPreviewBaseActivity.viewHolder.imageView, imageResId);
        // The text view is left as it was when showText is false, whatever text holds, and text
        // may then be null.
        if (showText) {
            AnimationUtils.changeText(ixdaTixPreviewBaseActivity.viewHolder.textView, text);
        }
    }
}
