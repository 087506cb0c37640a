/*
 * Keeps a text view's shown text within a line limit by cutting it at a word boundary and passing
 * the shortened text with an ellipsis literal through a_2.h. Text set from outside is saved whole
 * in onTextChanged and marks the view stale. The next onDraw rebuilds the shown text from that
 * saved copy, measuring each candidate with a StaticLayout built from the view's paint, content
 * width and line spacing. Rebuilt text is written back under a flag so it is not taken for new
 * input, and registered listeners hear each change of the ellipsized state.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.stripe.android.a_2;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private final List<EllipsizeListener> ellipsizeListeners;
    /**
     * Untruncated text last set from outside; resetText always starts from this copy, so repeated
     * passes never shorten text that is already shortened.
     */
    private String fullText;
    private int maxLines = -1;
    private float lineSpacingMultiplier;
    private float lineAdditionalVerticalPadding;
    private boolean isEllipsized;
    /**
     * Set by new outside text or a new line limit and cleared by resetText, so truncation runs
     * once per change, on the next draw.
     */
    private boolean isStale;
    /**
     * True only while resetText calls setText, so the resulting onTextChanged leaves fullText and
     * isStale alone.
     */
    private boolean programmaticChange;

    public EllipsizingTextView(Context context) {
        super(context);
        // Picks up any limit the base view already has; -1 makes resetText skip truncation.
        maxLines = getMaxLines();
        ellipsizeListeners = new ArrayList<>();
        lineSpacingMultiplier = 1.0f;
        lineAdditionalVerticalPadding = 0.0f;
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxLines = getMaxLines();
        ellipsizeListeners = new ArrayList<>();
        lineSpacingMultiplier = 1.0f;
        lineAdditionalVerticalPadding = 0.0f;
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxLines = getMaxLines();
        ellipsizeListeners = new ArrayList<>();
        lineSpacingMultiplier = 1.0f;
        lineAdditionalVerticalPadding = 0.0f;
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        // Null is rejected here because resetText calls every listener without a check; a listener
        // added twice is called twice.
        if(listener == null) {
            throw new NullPointerException();
        } else {
            ellipsizeListeners.add(listener);
            return;
        }
    }

    public void onDraw(Canvas canvas) {
        if(isStale) {
            // Clears the base view's ellipsizing through super, since the override below ignores
            // it, so only resetText shortens the text.
            super.setEllipsize(null);
            resetText();
        }

        super.onDraw(canvas);
    }

    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Skips the echo of resetText's own setText; otherwise fullText would be replaced by the
        // shortened text.
        if(!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }

    }

    public void setLineSpacing(float add, float mult) {
        // Stored so createWorkingLayout measures with the same spacing the view draws with.
        lineAdditionalVerticalPadding = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        isStale = true;
    }

    /**
     * Does nothing, so callers cannot turn the base view's own ellipsizing back on through this
     * view.
     */
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    private void resetText() {
        int maxLines = getMaxLinesCount();
        String workingText = fullText;
        boolean ellipsized = false;
        Layout workingLayout;
        // The layout is built only when a limit is set, and truncation starts only if the whole
        // text wraps to more lines than allowed.
        if(maxLines != -1 && (workingLayout = createWorkingLayout(workingText)).getLineCount() > maxLines) {
            // Cuts at the end of the last allowed line, e.g. with a limit of 2 it keeps characters
            // up to getLineEnd(1), then trims whitespace left at the wrap.
            workingText = fullText.substring(0, workingLayout.getLineEnd(maxLines - 1)).trim();

            // Each pass measures a_2.h of the kept text and the ellipsis literal and, while that
            // still needs more than maxLines lines, drops the last word.
            for(workingLayout = createWorkingLayout(a_2.h(workingText, "...")); workingLayout.getLineCount() > maxLines; workingLayout = createWorkingLayout(a_2.h(workingText, "..."))) {
                int lastSpace = workingText.lastIndexOf(' ');
                // With no space left the loop ends and the text stays as it is, even if the last
                // measured layout is still over the limit.
                if(lastSpace == -1) {
                    break;
                }

                workingText = workingText.substring(0, lastSpace);
            }

            workingText = a_2.h(workingText, "...");
            ellipsized = true;
        }

        // Text is written back only when it differs; finally clears the flag so a throwing setText
        // cannot leave later outside changes ignored.
        if(!workingText.equals(getText())) {
            programmaticChange = true;

            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }

        // Cleared after setText so the redraw it causes does not truncate again.
        isStale = false;
        // Listeners fire only when the state flips, not on every rebuild.
        if(ellipsized != isEllipsized) {
            isEllipsized = ellipsized;

            for(EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }

    }

    private Layout createWorkingLayout(String workingText) {
        return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), android.text.Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineAdditionalVerticalPadding, false);
    }

    public int getMaxLinesCount() {
        return maxLines;
    }

    public interface EllipsizeListener {


        void ellipsizeStateChanged(boolean ellipsized);
    }
}
