/*
 * Gives the camera pager three fixed pages: wine list, label and quick compare. The pages are
 * built once in the constructor and titled from string resources in the same index order.
 */
package app.camera;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.android.camera.R;
import com.soltator.fragments.LableFragment;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.fragments.WineListFragment;

import java.util.ArrayList;

public final class CameraPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    /**
     * Page instances by position; the order they are added in the constructor has to match the
     * indices in getPageTitle.
     */
    public final ArrayList fragments;

    public CameraPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList();
        this.context = context;
        this.fragments.add(new WineListFragment());
        this.fragments.add(new LableFragment());
        this.fragments.add(new QuickCompareFragment());
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        if (i == 0) {
            return this.context.getString(R.string.camera_winelist);
        }
        if (i == 1) {
            return this.context.getString(R.string.camera_winelabel);
        }
        // Any index other than 0, 1 or 2 gets an empty title.
        if (i != 2) {
            return "";
        }
        return this.context.getString(R.string.camera_quickcompare);
    }

    @Override
    public final Fragment getItem(int i) {
        // Every call returns the same prebuilt fragment; an index outside 0 to 2 throws
        // IndexOutOfBoundsException from the list.
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}
