/*
 * One-shot layout listener that, once the description has been laid out, either clamps it to four
 * lines or hides the read-more link when the text is shorter.
 */
package app.market.binders;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ChipLineListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PageDetailHeaderBinder.PageDetailHeaderHolder holder;

    public ChipLineListener(final PageDetailHeaderBinder.PageDetailHeaderHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {

        // Unregistering first makes this run only once; the line-limit changes below trigger
        // another layout pass, which would otherwise call it again.
        holder.descriptionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        try {

            // Collapse long descriptions to four lines; hide "read more" for short ones.
            if (holder.descriptionView.getLineCount() >= 4) {

                holder.descriptionView.setLines(-1);
                holder.descriptionView.setMaxLines(4);

            } else {

                // The listener is cleared as well, so the hidden link cannot react to a tap.
                holder.readMoreView.setVisibility(View.GONE);
                holder.readMoreView.setOnClickListener(null);
            }
        } catch (Exception e) {
        }
    }
}
