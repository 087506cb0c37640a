package app.pager;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.i_2 {

    /**
     * Kept exactly as passed; the constructor applies no range check.
     */
    public final float offset;

    public OffsetPageTransformer(float offset) {
        this.offset = offset;
    }
}
