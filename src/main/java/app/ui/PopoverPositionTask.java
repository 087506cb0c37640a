/*
 * Places a popover and its arrow next to an anchor view and then reveals the root view. It opens
 * the popover above the anchor when the anchor's y lies in the lower half of the screen, and below
 * it otherwise. It edits the popover's existing layout params in place and applies the supplied
 * params to the arrow.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.soltator.activities.TranslationActivity;

import java.util.Objects;

import soltator.web.app.R;

public final class PopoverPositionTask implements Runnable {
    public final TranslationActivity activity;
    public final int anchorY;
    public final DisplayMetrics metrics;
    public final ImageView arrow;
    public final ScrollView popover;
    public final RelativeLayout.LayoutParams layoutParams;
    public final int marginX;
    public final int arrowOffset;

    @Override
    public final void run() {
        Objects.requireNonNull(this.activity);
        // In the lower half of the screen the popover opens above the anchor
        if (this.anchorY > this.metrics.heightPixels / 2) {
            // Rule 8 is RelativeLayout.ALIGN_BOTTOM, so the popover's bottom lines up with the
            // anchor's, with a 4 px bottom margin. The arrow switches to the inverted image.
            this.arrow.setImageResource(R.drawable.popover_arrow_inverted);
            ((RelativeLayout.LayoutParams) this.popover.getLayoutParams()).addRule(8, R.id.anchor);
            ((RelativeLayout.LayoutParams) this.popover.getLayoutParams()).setMargins(0, 0, 0, 4);
            // The arrow's top sits arrowOffset plus 12 px above anchorY. For example, anchorY 1500
            // with arrowOffset 40 gives a top margin of 1448.
            this.layoutParams.setMargins(this.marginX, (this.anchorY - this.arrowOffset) - 12, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) this.popover.getLayoutParams()).addRule(3, R.id.anchor);
            // Rule 3 above is RelativeLayout.BELOW. The arrow's top margin is anchorY itself, with
            // a -4 bottom margin. With heightPixels 1920 the threshold is 960, and an anchorY of
            // exactly 960 lands here because the test is strict.
            this.layoutParams.setMargins(this.marginX, this.anchorY, 0, -4);
        }
        this.arrow.setLayoutParams(this.layoutParams);
        // The root is shown only after both the popover rules and the arrow params are set.
        this.activity.findViewById(R.id.root).setVisibility(View.VISIBLE);
    }

    public PopoverPositionTask(TranslationActivity translationActivity, int i, DisplayMetrics displayMetrics, ImageView imageView, ScrollView scrollView, RelativeLayout.LayoutParams layoutParams, int i2, int i3) {
        this.activity = translationActivity;
        this.anchorY = i;
        this.metrics = displayMetrics;
        this.arrow = imageView;
        this.popover = scrollView;
        this.layoutParams = layoutParams;
        this.marginX = i2;
        this.arrowOffset = i3;
    }
}
