/*
 * A two-page fragment pager. Position 1 is a new StoryCaptureCameraFragment titled with the camera
 * string. Any other position, which with a count of 2 means 0, is a new MediaStoreFragment titled
 * with the gallery string. Each gallery fragment the pager creates is also stored in
 * mediaFragment, which therefore holds the most recently created one.
 */
package app.ui.adapters;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.activityfeed.R;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;

public final class MediaPagerAdapter extends FragmentStatePagerAdapter {
    public Resources resources;
    public MediaStoreFragment mediaFragment;

    public MediaPagerAdapter(Resources resources, FragmentManager fragmentManager) {
        // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fragmentManager, 0);
        this.resources = resources;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new StoryCaptureCameraFragment();
                break;
            default:
                // The chained assignment records the gallery fragment in mediaFragment before it
                // is returned.
                fragment = this.mediaFragment = new MediaStoreFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 1:
                title = resources.getString(R.string.camera);
                break;
            default:
                title = resources.getString(R.string.gallery);
                break;
        }

        return title;
    }

}
