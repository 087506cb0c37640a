/*
 * Fills a winery header from the locally stored winery. It shows a background video when the
 * winery has one and its image otherwise, plus its name, its region line, and a read-more link
 * that opens the sponsorship screen. The link is offered only when sponsorship data came in the
 * arguments. The fragment owns one MediaPlayer, created each time the view is built and stopped
 * and released when the fragment is destroyed.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.DebouncedOnClickListener;

import app.misc.VintageHelper;
import app.misc.CountryRepository;
import app.misc.VideoThumbnailPreview;

import app.analytics.event.Analytics;

import app.database.AppDatabaseHelper;

import app.images.ImageLoader;
import app.images.ImageRequest;

import soltator.web.app.R;

public class WineryImageDetailsFragment extends Fragment {
    /**
     * Player for the background video, created in onViewCreated and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;

    public WineryImageDetailsFragment() {
        // The layout id goes to the Fragment constructor, so the base class inflates it and
        // onViewCreated only binds the views.
        super(R.layout.fragment_winery_image_details);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field after release keeps a later release from reaching the released
            // player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, or when the winery is not stored locally, the inflated layout is left
        // unfilled.
        if (getArguments() == null) {
            return;
        }
        long wineryId = getArguments().getLong("object_id");
        WinerySponsorshipBackend sponsorshipBackend = null;
        if (getArguments().containsKey("ARG_WINERY_SPONSORSHIP_BACKEND")) {
            sponsorshipBackend = (WinerySponsorshipBackend) getArguments().getSerializable("ARG_WINERY_SPONSORSHIP_BACKEND");
        }
        // The final copy lets the click listener below capture the sponsorship data.
        final WinerySponsorshipBackend sponsorship = sponsorshipBackend != null ? sponsorshipBackend : null;

        Winery winery = AppDatabaseHelper.getWineryDao2().load(wineryId);
        if (winery == null) {
            return;
        }

        ImageView wineryImage = view.findViewById(R.id.winery_image);
        TextureView parallaxVideo = view.findViewById(R.id.parallax_video);
        TextView wineryName = view.findViewById(R.id.winery_name);
        TextView readMore = view.findViewById(R.id.read_more);
        TextView regionFlagCountry = view.findViewById(R.id.region_flag_country);

        WineImage image = winery.getBackgroundImage();
        Uri video = winery.getBackgroundVideo();

        // A player left from an earlier view creation is stopped and released before a new one
        // replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        if (video != null) {
            // The video preview is given both the texture view and the image view, since the image
            // branch below is skipped whenever a video exists.
            VideoThumbnailPreview.startVideoPreview(mediaPlayer, getActivity().getBaseContext(), video.toString(), parallaxVideo, wineryImage);
        } else {
            ImageRequest request = ImageLoader.getInstance().load(VintageHelper.getImageUrl(image));
            request.centerCrop();
            request.placeholder(R.drawable.red_bubbles_placeholder);
            request.error(R.drawable.red_bubbles_placeholder);
            request.fadeInOnLoad = true;
            // Both flags are set before into() starts the request, so they apply to this load.
            request.deferred = true;
            request.into(wineryImage, null);
        }

        wineryName.setText(winery.getName());

        Region region = winery.getLocal_region();

        // Without a local region the region line keeps its layout visibility; with one, the text
        // is formatted from the region name, the country code and the country name looked up from
        // that code.
        if (region != null) {
            String flagCountryName = getString(R.string.region_flag_country, region.getName(), region.getCountry(), CountryRepository.getCountryNameByCode(region.getCountry()));
            regionFlagCountry.setText(flagCountryName);
            regionFlagCountry.setVisibility(View.VISIBLE);
        }

        // Read more is hidden when no sponsorship data was passed.
        if (sponsorshipBackend != null) {
            readMore.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(getContext(), WinerySponsorshipActivity.class);
                    intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", sponsorship);
                    getActivity().startActivity(intent);
                    // The event is tracked after the sponsorship screen is started, once for each
                    // click the debounced listener lets through.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_MEET_WINERY_OPEN);
                }
            });

        } else {
            readMore.setVisibility(View.GONE);
        }
    }
}
