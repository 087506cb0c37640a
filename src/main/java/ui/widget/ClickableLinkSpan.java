/*
 * A clickable text span that draws a background color while it is selected. The click handling is
 * left to subclasses.
 */
package ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickableLinkSpan extends ClickableSpan implements Checkable {
    public final int bgColor;
    public final int linkColor;
    public final boolean underlined;
    public final boolean useLinkColor;
    public boolean selected;
    /**
     * Returns a new instance.
     * @param bgColor the background color to be shown when selected.
     * @param linkColor the link color of the text.
     */
    public ClickableLinkSpan(int bgColor, int linkColor) {
        this.bgColor = bgColor;
        this.linkColor = linkColor;
        // These are fixed here, so the span always uses linkColor and never turns underlining on
        // itself.
        useLinkColor = true;
        underlined = false;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        if (useLinkColor) {
            paint.setColor(linkColor);
        } else {
            paint.setColor(paint.linkColor);
        }
        if (selected) {
            paint.bgColor = bgColor;
        } else {
            // A background of 0 leaves unselected text without any highlight.
            paint.bgColor = 0;
        }
        // When underlined is false, the paint's underline setting is left unchanged rather than
        // turned off.
        if (underlined) {
            paint.setUnderlineText(true);
        }
    }

    @Override
    public final boolean isChecked() {
        return selected;
    }

    @Override
    public final void setChecked(boolean selected) {
        this.selected = selected;
    }
}
