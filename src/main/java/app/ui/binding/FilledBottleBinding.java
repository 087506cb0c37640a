/*
 * Groups the views of a screen rooted at a FrameLayout: a FilledBottleView, a pager, a list, tabs,
 * text views, a button and a constraint Group. It also holds a CoordinatorSwitchBinding header
 * plus SheetBinding and CardBinding objects. Each reference is final and assigned once by the
 * constructor, and getRoot returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.soltator.views.FilledBottleView;

import checkout.binding.CardBinding;
import sheets.SheetBinding;

public final class FilledBottleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frame;
    public final Group group;
    public final ViewPager2 viewPager;
    public final FilledBottleView bottleView;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final TextView subtitleView;
    public final Button button;
    public final TextView label;
    public final TabLayout tabLayout;
    /**
     * Declared with the raw CoordinatorSwitchBinding type, so its tag and extra read back as
     * Object and callers must cast them.
     */
    public final CoordinatorSwitchBinding headerBinding;
    public final TextView footerText;
    public final SheetBinding sheetBinding;
    public final CardBinding itemBinding;

    /**
     * Parameter order differs from field order: titleView and subtitleView come second and third,
     * group fourth, and bottleView before viewPager. Several parameters are TextViews, so swapping
     * two of them still compiles.
     */
    public FilledBottleBinding(@NonNull FrameLayout frame, @NonNull TextView titleView,
                               @NonNull TextView subtitleView, @NonNull Group group,
                               @NonNull FilledBottleView bottleView, @NonNull ViewPager2 viewPager,
                               @NonNull RecyclerView recyclerView, @NonNull Button button,
                               @NonNull TextView label, @NonNull TabLayout tabLayout,
                               @NonNull CoordinatorSwitchBinding headerBinding,
                               @NonNull TextView footerText, @NonNull SheetBinding sheetBinding,
                               @NonNull CardBinding itemBinding) {
        this.frame = frame;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.group = group;
        this.bottleView = bottleView;
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
        this.button = button;
        this.label = label;
        this.tabLayout = tabLayout;
        this.headerBinding = headerBinding;
        this.footerText = footerText;
        this.sheetBinding = sheetBinding;
        this.itemBinding = itemBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return frame;
    }

}
