/*
 * A ViewPager page-change listener that overrides nothing, so every callback does nothing.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public EmptyPageChangeListener() {
    }
}
