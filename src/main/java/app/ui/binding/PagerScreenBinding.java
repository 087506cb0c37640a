/*
 * Binds a pager screen that has two layout variants, with one constructor each. Variant 0 is
 * rooted at a CoordinatorLayout with a material app bar, FAB, tabs and a CustomViewPager. Variant
 * 1 is rooted at a RelativeLayout with a CirclePageIndicator, TextViews and a plain ViewPager.
 * Fields are typed View or ViewGroup so both sets fit, so callers must check variant before
 * casting a field to a concrete widget.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.views.CustomViewPager;

public final class PagerScreenBinding implements ViewBinding {
    // Which layout variant this binding holds; decides the root's type
    public final int variant;

    /**
     * Holds the root in both constructors, which is why getRoot reads this field.
     */
    @NonNull
    public final ViewGroup headerContainer;

    @NonNull
    public final ViewGroup bodyContainer;

    @NonNull
    public final View appBar;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final View fab;

    @NonNull
    public final View pager;

    @NonNull
    public final View toolbar;

    @NonNull
    public final ViewGroup tabLayout;


    /**
     * Variant 1 stores root in headerContainer and the headerContainer argument in bodyContainer.
     * appBar receives the CirclePageIndicator, fab a RelativeLayout, pager and toolbar TextViews,
     * and tabLayout the ViewPager.
     */
    public PagerScreenBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout headerContainer,
                              @NonNull CirclePageIndicator appBar, @NonNull FrameLayout frame,
                              @NonNull RelativeLayout fab, @NonNull TextView pager,
                              @NonNull TextView toolbar, @NonNull ViewPager tabLayout) {
        this.variant = 1;
        this.headerContainer = root;
        this.bodyContainer = headerContainer;
        this.appBar = appBar;
        this.frame = frame;
        this.fab = fab;
        this.pager = pager;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Each constructor stores a root whose type matches its variant, so either cast succeeds:
        // 0 gives the CoordinatorLayout and 1 the RelativeLayout.
        switch (variant) {
            case 0:
                return (CoordinatorLayout) headerContainer;
            default:
                return (RelativeLayout) headerContainer;
        }
    }

    /**
     * Variant 0 stores each argument in the field of the same name, keeping a second
     * CoordinatorLayout as bodyContainer.
     */
    public PagerScreenBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
                              @NonNull FloatingActionButton fab, @NonNull FrameLayout frame,
                              @NonNull CustomViewPager pager, @NonNull CoordinatorLayout bodyContainer,
                              @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout) {
        this.variant = 0;
        this.headerContainer = root;
        this.appBar = appBar;
        this.fab = fab;
        this.frame = frame;
        this.pager = pager;
        this.bodyContainer = bodyContainer;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
    }
}
