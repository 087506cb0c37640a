/*
 * Shows a region's image and a line with the region name, the country name and the country's flag.
 * The region is looked up from the id in the "object_id" argument. Tapping the line opens
 * RegionPageDetailActivity for that region and logs a wine-screen analytics event.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.AppDatabaseHelper;
import app.misc.CountryRepository;
import app.misc.VintageHelper;

import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.views.ViewUtils;

import app.analytics.event.Analytics;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

public class RegionImageDetailsFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    public RegionImageDetailsFragment() {
        // The Fragment base class inflates this layout, so no onCreateView override is needed.
        super(R.layout.fragment_region_image_details);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments, or an id with no stored region, leave the layout unfilled with no
        // click listener.
        if (getArguments() == null) {
            return;
        }

        long regionId = getArguments().getLong("object_id");
        final Region region = AppDatabaseHelper.getRegionDao().load(regionId);

        if (region == null) {
            return;
        }

        ImageView regionImage = view.findViewById(R.id.region_image);
        TextView regionInfo = view.findViewById(R.id.region_info);

        WineImage wineImage = region.getWineImage();
        // The same placeholder shows while loading and on failure. fit sizes the decode to the
        // view's bounds, and no callback is given.
        RequestCreator imageRequest = Picasso.get().load(VintageHelper.getImageUrl(wineImage));
        imageRequest.noFade();
        imageRequest.placeholder(R.drawable.red_bubbles_placeholder);
        imageRequest.error(R.drawable.red_bubbles_placeholder);
        imageRequest.fit();
        imageRequest.into(regionImage, null);

        // The string resource is filled with the region name and the country name resolved from
        // the region's code. The flag goes in the left drawable slot.
        regionInfo.setText(getString(R.string.region_country, region.getName(), CountryRepository.getCountryNameByCode(region.getCountry())));
        regionInfo.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(getContext(), region.getCountry()), null, null, null);
        // The debounced click passes the region id under the same "object_id" key this fragment
        // reads.
        regionInfo.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public final void onSingleClick(View v) {
                Intent intent = new Intent(RegionImageDetailsFragment.this.getContext(), RegionPageDetailActivity.class);
                intent.putExtra("object_id", region.getId());
                RegionImageDetailsFragment.this.startActivity(intent);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Open region page");
            }
        });
    }
}
