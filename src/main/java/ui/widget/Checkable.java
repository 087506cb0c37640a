/*
 * Selection state and click handling for spans that PressHighlighter can clear.
 */
package ui.widget;

import android.view.View;

public interface Checkable {
    boolean isChecked();
    void setChecked(boolean checked);
    void onClick(View widget);
}
