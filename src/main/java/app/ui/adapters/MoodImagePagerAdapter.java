/*
 * Supplies the fragment pages of a mood image viewer, one page for each of four sources that is
 * present: a user scan, a bottle shot, a region and a winery. getItemCount counts the non-null
 * sources, and typeAt walks the same fixed order to map a position to a page type. createFragment
 * builds the fragment for that type with its arguments. countOfType adds up present sources for a
 * given type ordinal.
 */
package app.ui.adapters;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.fragments.PerfectBottleFragment;
import com.soltator.fragments.RegionImageDetailsFragment;
import com.soltator.fragments.UserScanFragment;
import com.soltator.fragments.WineryImageDetailsFragment;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

public final class MoodImagePagerAdapter extends FragmentStateAdapter {

    public final Uri bottleShotUri;
    public final MoodImageDetailsActivity.ImageItem imageModel;
    public final Uri userScanUri;
    public final Long regionId;
    public final Long wineryId;
    public final WinerySponsorshipBackend sponsorshipBackend;

    public MoodImagePagerAdapter(FragmentActivity activity, Uri bottleShotUri, Uri userLabelUri, MoodImageDetailsActivity.ImageItem imageModel, Long regionId, Long wineryId, WinerySponsorshipBackend sponsorshipBackend) {
        super(activity);

        this.bottleShotUri = bottleShotUri;
        this.userScanUri = userLabelUri;
        this.imageModel = imageModel;
        this.regionId = regionId;
        this.wineryId = wineryId;
        this.sponsorshipBackend = sponsorshipBackend;
    }

    @Override
    public int getItemCount() {
        // Each non-null source adds one page; with only a bottle shot and a winery id the count is
        // 2.
        return (bottleShotUri != null ? 1 : 0) + (userScanUri != null ? 1 : 0) + (regionId != null ? 1 : 0) + (wineryId != null ? 1 : 0);
    }

    @Override
    public Fragment createFragment(int position) {
        // The page order comes from typeAt: user scan, bottle shot, region, then winery.
        switch (typeAt(position)) {
            case PERFECT_BOTTLE: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("bottle_shot_image", bottleShotUri);
                bundle.putSerializable("model", imageModel);
                Fragment fragment = new PerfectBottleFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case USER_SCAN: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("user_labeL_uri", userScanUri);
                bundle.putSerializable("model", imageModel);
                Fragment fragment = new UserScanFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case WINERY_IMAGE: {
                Bundle bundle = new Bundle();
                // wineryId is unboxed here, so it must be non-null whenever a winery page is
                // built.
                bundle.putLong("object_id", wineryId);
                bundle.putSerializable("ARG_WINERY_SPONSORSHIP_BACKEND", sponsorshipBackend);
                Fragment fragment = new WineryImageDetailsFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case REGION:
            default: {
                Bundle bundle = new Bundle();
                // regionId is unboxed here, so this branch needs a non-null region id.
                bundle.putLong("object_id", regionId);
                Fragment fragment = new RegionImageDetailsFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        }
    }

    /**
     * Returns the position of the first page of the given type, by the type's ordinal.
     */
    public int countOfType(MoodImageDetailsActivity.MoodImageType type) {
        // Ordinals other than 0, 2, 3 and 4 give 0.
        switch (type.ordinal()) {
            case 0:
                return userScanUri != null ? 1 : 0;
            case 2:
                return (bottleShotUri != null ? 1 : 0) + (userScanUri != null ? 1 : 0);
            case 3:
            case 4:
                // Ordinals 3 and 4 share one result: the value for REGION plus one when a region
                // page exists.
                return countOfType(MoodImageDetailsActivity.MoodImageType.REGION) + (regionId != null ? 1 : 0);
            default:
                return 0;
        }
    }

    /**
     * Example: with a user scan, no bottle shot, a region and a winery, position 0 is USER_SCAN
     * and offset becomes 1, position 1 is REGION, and position 2 falls through to WINERY_IMAGE.
     * Any position past the region check returns WINERY_IMAGE, even when wineryId is null.
     */
    public MoodImageDetailsActivity.MoodImageType typeAt(int position) {
        int offset = 0;
        if (userScanUri != null) {
            if (position == 0) {
                return MoodImageDetailsActivity.MoodImageType.USER_SCAN;
            } else {
                offset += 1;
            }
        }
        if (bottleShotUri != null) {
            if (position == offset) {
                return MoodImageDetailsActivity.MoodImageType.PERFECT_BOTTLE;
            } else {
                offset += 1;
            }
        }
        if (regionId != null) {
            if (position == offset) {
                return MoodImageDetailsActivity.MoodImageType.REGION;
            } else {
                offset += 1;
            }
        }
        return MoodImageDetailsActivity.MoodImageType.WINERY_IMAGE;
    }
}
