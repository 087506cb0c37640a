/*
 * Gives a user's rated wines as two fragment pages, built on demand by getItem with the user's id
 * and seo name as arguments. Each built page is kept in a two-slot array, which fixes the page
 * count and lets refresh reload every page made so far.
 */
package app.pager;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.profile.LatestFragment;
import com.soltator.profile.RatedWinesFragment;
import com.soltator.profile.TopRatedFragment;

import soltator.web.app.R;

/**
 * A user's rated wines in two pages: the latest ratings, then the top rated.
 */
public final class RatedWinesPagerAdapter extends FragmentStatePagerAdapter {
    public final Resources resources;
    public final long userId;
    public final String userSeo;
    /**
     * Its length of two is the page count.
     */
    public final RatedWinesFragment[] fragments = new RatedWinesFragment[2];

    public RatedWinesPagerAdapter(Resources resources, FragmentManager fragmentManager, long userId, String userSeo) {
        super(fragmentManager, 0);
        this.resources = resources;
        this.userId = userId;
        this.userSeo = userSeo;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_user_id", userId);
        bundle.putString("arg_user_seo", userSeo);
        // Position 0 is the latest page; any other position gives top rated.
        RatedWinesFragment fragment = position == 0 ? new LatestFragment() : new TopRatedFragment();
        fragment.setArguments(bundle);
        // A later getItem for the same position replaces the stored page, so refresh reaches the
        // newest one.
        fragments[position] = fragment;
        return fragment;
    }

    /** The page made for the position, or null before it is made. */
    public Fragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same split as getItem: 0 is latest, anything else is top rated.
        return resources.getString(position == 0 ? R.string.rated_wines_latest : R.string.highlight_top_rated);
    }

    /** Lists each made page's wines again, as they now stand. */
    public void refresh() {
        for (RatedWinesFragment fragment : fragments) {
            if (fragment != null) {
                fragment.reload();
            }
        }
    }
}
