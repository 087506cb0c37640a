package app.market.section;

import android.view.View;

/**
 * A questionnaire answer that was tapped: the tapped view shows as selected for a moment, then the
 * answer's action runs.
 */
public final class StyleSelectionUtils {
    private StyleSelectionUtils() {
    }

    /** Without a view (an answer not given by a tap), the action runs at once. */
    public static void setup(View clickedView, Runnable action) {
        if (clickedView == null) {
            action.run();
            return;
        }
        clickedView.setSelected(true);
        // The selected answer shows for a quarter second before the next step.
        clickedView.postDelayed(action, 250L);
    }
}
