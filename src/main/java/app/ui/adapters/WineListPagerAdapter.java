/*
 * Supplies the tabs of a wine search screen: all wines, my wines and, in some cases, people. The
 * page count depends on the merchant and on a stored preference. Each live page fragment is
 * recorded by position in instantiateItem and dropped in destroyItem. getFragmentAt uses that
 * record to return the current fragment at a position.
 */
package app.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.CoreApplication;
import com.soltator.activities.MyWinesActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;

import app.listeners.FriendActionListener;
import app.search.SearchSuggestionMode;
import soltator.web.app.R;

/**
 * Keeps a reference to the page fragments.
 */
public final class WineListPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public final Merchant merchant;
    public final SearchSuggestionMode searchCategory;
    public final SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

    public WineListPagerAdapter(FragmentManager fm, Context context, Merchant merchant, SearchSuggestionMode searchCategory) {
        // Behaviour flag 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fm, 0);
        this.context = context;
        this.merchant = merchant;
        this.searchCategory = searchCategory;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment monitored;
        // Position 0 and any unmatched position get the all wines fragment with the search
        // category; 1 gets my wines with the default order, and 2 gets find friends with empty
        // arguments.
        switch (position) {
            case 0:
            default: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("keyConfigSearchCategory", searchCategory);
                monitored = new SearchAllSoltatorFragment();
                monitored.setArguments(bundle);
                break;
            }
            case 1: {
                Bundle bundle = com.facebook.e_2.g("order_by", MyWinesActivity.defaultOrder);
                monitored = new SearchMyWineFragment();
                monitored.setArguments(bundle);
                break;
            }
            case 2: {
                Bundle bundle = new Bundle();
                monitored = new FindFriendsFragment();
                monitored.setArguments(bundle);
                break;
            }
        }
        return monitored;
    }

    public FriendActionListener getFragmentAt(int position) {
        FriendActionListener friendActionListener = null;
        // Returns null for a negative position or one with no live fragment; the cast throws
        // ClassCastException if the fragment there does not implement FriendActionListener.
        if (position >= 0 && fragmentsByPosition.indexOfKey(position) >= 0) {
            friendActionListener = (FriendActionListener) fragmentsByPosition.get(position);
        }
        return friendActionListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before super destroys the fragment, so the map never hands out a
        // fragment that is being torn down.
        fragmentsByPosition.remove(position);
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        // Example: with no merchant, mode SEARCH_SUGGESTIONS_BASIC and profile_modified true, the
        // count is 3; the same mode with the flag false gives 2; any merchant gives 1 whatever the
        // mode.
        int result = 2;
        if (merchant != null) {
            result = 1;
        } else if (searchCategory == SearchSuggestionMode.SEARCH_SUGGESTIONS_BASIC && CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            result = 3;
        }

        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow getItem's positions, so unmatched positions also get the all wines title.
        switch (position) {
            case 0:
            default:
                return context.getString(R.string.all_wines);
            case 1:
                return context.getString(R.string.my_wines);
            case 2:
                return context.getString(R.string.people);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already present for this position or one built through
        // getItem; recording it here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }
}
