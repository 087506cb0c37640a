/*
 * Holds the already-found views of the wine club FAQ screen so callers can reach them as fields.
 * The constructor only stores them, and getRoot returns the constraint layout as the screen's
 * view.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

/**
 * The views of the wine club FAQ: its pages of questions and the indicator of the page shown.
 */
public final class WineClubFaqBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Marks which page of viewPager is on screen; this class holds both views but doesn't link
     * them.
     */
    @NonNull
    public final CircleIndicator3 indicator;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 viewPager;

    public WineClubFaqBinding(@NonNull ConstraintLayout root, @NonNull CircleIndicator3 indicator, @NonNull Toolbar toolbar,
                              @NonNull ViewPager2 viewPager, int unused) {
        this.root = root;
        this.indicator = indicator;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
