/*
 * A one-shot layout listener. Once the text view has been laid out, it checks whether the text
 * runs past five lines. If so, it shows the "more" view and gives the expand layout a click
 * listener.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import crash.CrashReporter;

public final class ExpandableTextListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ExpandableTextHolder parent;
    public final TextView textView;
    public final LinearLayout expandLayout;
    public final TextView moreView;

    public ExpandableTextListener(ExpandableTextHolder parent, TextView textView, LinearLayout expandLayout, TextView moreView) {
        this.parent = parent;
        this.textView = textView;
        this.expandLayout = expandLayout;
        this.moreView = moreView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before any other step, so neither a later layout pass nor an
        // exception below can run the check again.
        this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        try {
            // The line count is only meaningful after layout, which is why the check waits for
            // this callback; text of exactly five lines leaves the more view as it was.
            if (textView.getLineCount() > 5) {
                expandLayout.setOnClickListener(new com.facebook.f_2(this, 20));

                moreView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so the layout pass itself is not
            // interrupted.
            CrashReporter.getInstance().log(e);
        }
    }
}
