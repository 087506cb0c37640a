package app.pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {

    /**
     * Kept exactly as passed; the constructor applies no range check.
     */
    public final float offset;

    public OffsetPageTransformer(float offset) {
        this.offset = offset;
    }

    /** Pulls each page towards the current one by offset pixels a page, so its neighbours peek in. */
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-offset * position);
    }
}
