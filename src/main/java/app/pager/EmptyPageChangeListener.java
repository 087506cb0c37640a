package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds no state, so any instance behaves like any other.
 */
public final class EmptyPageChangeListener implements ViewPager.j_2 {
    public EmptyPageChangeListener() {
    }
}
