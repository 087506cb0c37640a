/*
 * Market settings listener on MainActivity2. When settings change, it removes the pager's stored
 * first-page fragment, then rebuilds the pager adapter and refreshes the tabs and title.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.activities.MainActivity2;
import com.soltator.views.CustomViewPager;

import app.market.section.MarketSettingsHelper;
import text.ColorBuilder;
import app.ui.adapters.HomePagerAdapter;

public final class SwitcherReadyCallback implements MarketSettingsHelper.MarketSettingsListener {
    public final MainActivity2 activity;

    @Override
    public final void onMarketSettingsChanged() {
        MainActivity2 mainActivity2 = this.activity;
        HomePagerAdapter pagerAdapter = mainActivity2.pagerAdapter;
        View viewPager = (CustomViewPager) mainActivity2.binding.pager;
        // Tag under which the pager adapter keeps the fragment of the first page
        Fragment fragment = pagerAdapter.fragmentManager.findFragmentByTag(ColorBuilder.newStringBuilder("android:switcher:").append(viewPager.getId()).append(":").append((long) 0)
                .toString());
        // The looked-up tag has the form android:switcher:<pager view id>:0. If no fragment has
        // it, nothing is removed, but the adapter is still reset.
        if (fragment != null) {
            FragmentTransaction transaction = pagerAdapter.fragmentManager.beginTransaction();
            transaction.remove(fragment);
            // Committed synchronously, even after state is saved, so the removal has already taken
            // effect when resetPagerAdapter runs.
            transaction.commitNowAllowingStateLoss();
        }
        mainActivity2.resetPagerAdapter();
        mainActivity2.refreshTabsAndTitle();
    }

    public SwitcherReadyCallback(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }
}
