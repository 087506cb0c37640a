package ui.widget;

import android.text.Layout;
import android.view.View;

/**
 * Tracks the pressed link in a text view and repaints its region.
 */
public final class PressHighlighter {
    public final View view;
    public Layout layout;
    public Checkable checkable;
    public float offsetX;
    public float offsetY;

    /**
     * Returns a new instance.
     * @param view The view using this highlighter.
     */
    public PressHighlighter(View view) {
        this.view = view;
        // Layout starts as null and must be assigned before invalidateLayout is called.
        layout = null;
    }

    /**
     * Unselects the <code>Checkable</code> that is currently selected.
     */
    public final void dismiss() {
        if (checkable != null) {
            final Checkable active = checkable;
            // Only a checked item is cleared; an unchecked one stays referenced and causes no
            // redraw.
            if (active.isChecked()) {
                active.setChecked(false);
                checkable = null;
                invalidateLayout();
            }
        }
    }

    /**
     * Invalidates the specified region in the layout of the text.
     */
    public final void invalidateLayout() {
        // The offsets are truncated toward zero, so an offset of 10.7 invalidates from pixel 10.
        view.invalidate((int) offsetX, (int) offsetY,
            (int) offsetX + layout.getWidth(), (int) offsetY + layout.getHeight());
    }
}
