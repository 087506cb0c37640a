/*
 * Page-change listener that ignores scroll-state changes and inherits empty handlers for every
 * other callback.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
