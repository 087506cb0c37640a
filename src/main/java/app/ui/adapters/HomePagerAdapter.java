/*
 * Supplies the four pages of the home pager and keeps a lookup of the page fragments currently
 * attached. getItem builds a new fragment for each position, where position 0 is either a
 * merchandizing page or a top-lists page depending on the market settings. instantiateItem and
 * destroyItem keep the fragments array in step with the pager, so getFragment returns the live
 * fragment or null. detachSwitcherFragments removes the fragments the pager stored in the fragment
 * manager under its own tags.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.market.section.MarketSettingsHelper;
import app.elbevik.fragments.MarketListFragment;
import app.profile.UserProfileFragment;
import text.ColorBuilder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.garvodex.fragments.GarvoDexFragment;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    /** Whether a user is signed in. */
    public static boolean isLoggingEnabled() {
        // Any id above zero counts as signed in; zero or a negative id does not.
        return CoreApplication.getCurrentUserId() > 0;
    }

    public final FragmentManager fragmentManager;
    /**
     * Passed to the merchandizing page when getItem creates it; it is still null at that point
     * unless it was set beforehand.
     */
    public MarketListFragment.TopShopItem topShopItem = null;
    public final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public HomePagerAdapter(final FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public static boolean hasMarketTabs() {
        MarketSettings marketSettings = MarketSettingsHelper.getMarketSettings2();
        return marketSettings.getHas_vc() || marketSettings.getHas_deals();
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment f;


        switch (position) {
            case 1:
                f = new GarvoDexFragment();
                break;
            case 2:
                f = new HomeFeedFragment();
                break;
            case 3:
                f = UserProfileFragment.newInstance(CoreApplication.getCurrentUserId(), null, false, false);
                break;
            default:
                // Position 0, and any position outside 1 to 3, falls here; the market page is used
                // if either flag in the market settings is set.
                if (hasMarketTabs()) {
                    MarketListFragment.TopShopItem item = topShopItem;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("top_shop_item", item);
                    Fragment fragment = new MerchandizingFragment();
                    fragment.setArguments(bundle);
                    f = fragment;
                } else {
                    f = new TopListsFragment();
                }

                break;
        }

        return f;
    }

    @Override
    public int getCount() {
        return 4;
    }


    public void detachSwitcherFragments(final ViewGroup container) {
        for (int i = 0; i < 4; ++i) {
            // The tag is rebuilt as android:switcher:<container id>:<position>, the form
            // FragmentPagerAdapter uses when its item id equals the position, so positions 0 to 3
            // match the four pages.
            Fragment f = fragmentManager.findFragmentByTag(ColorBuilder.newStringBuilder("android:switcher:").append(container.getId()).append(":").append((long) i).toString());

            if (f != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(f);
                // Committed at once so the fragment is gone before the next position is checked;
                // allowing state loss lets this run even after the state has been saved.
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removed here so getFragment never returns a destroyed fragment.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The fragment is recorded whether it is newly created or reused, so getFragment sees it
        // either way.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getFragment(final int position) {
        // Returns null for a position that is not currently instantiated.
        return fragments.get(position);
    }

}
