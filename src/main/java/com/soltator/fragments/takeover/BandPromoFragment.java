/*
 * Shows a band promotion takeover built from the "takeover_banner" and "server_banner" fragment
 * arguments. The view is filled only when a banner with a band is present; otherwise the host
 * activity is finished. The action button and skip button come from the base class, along with the
 * blurred top image, and the title and message are rendered as markdown. Taking the action opens
 * MainActivity with the band attached and then finishes the takeover activity.
 */
package com.soltator.fragments.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.models.Band;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import app.misc.MarkdownViewHelper;

import soltator.web.app.R;

public class BandPromoFragment extends BaseFragment {
    /**
     * Set in onCreateView from the takeover banner and read later by performAction, so the action
     * only works after the view has been created with a non-null band.
     */
    public Band band;

    public static final int ZERO2 = 0;

    @Override
    public final void performAction() {
        Intent i = new Intent(getActivity(), MainActivity.class);
        // The band goes into the Intent as an extra, so Band must be Serializable or Parcelable
        // for putExtra to accept it.
        i.putExtra("takeover band", band);
        startActivity(i);

        // The takeover activity is closed after the new activity has been started, so the user
        // ends up in MainActivity and not back on the promo.
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.BAND_PROMO;
    }

    @Override
    public final String getActionType() {
        return "Open Market";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_band_promo, container, false);

        ImageView topImage = (ImageView) root.findViewById(R.id.top_image);
        TextView headerMessage = (TextView) root.findViewById(R.id.header_message);
        TextView message = (TextView) root.findViewById(com.facebook.R.id.message);

        // getArguments() must be non-null here. The server banner may still be null and is passed
        // unchecked into bindButtons.
        final TakeoverBanner takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        final Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");

        // The activity is finished, but a view is still returned because onCreateView must produce
        // one while the fragment is torn down.
        if (takeoverBanner == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        this.band = takeoverBanner.band;
        if (this.band == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        bindButtons(root, takeoverBanner, serverBanner);

        loadTopImage(topImage, takeoverBanner.top_image_url);

        // A null or empty title leaves the inflated layout's default text in place, and the
        // message below follows the same rule.
        if (!TextUtils.isEmpty(takeoverBanner.title_message)) {
            MarkdownViewHelper.setMarkdownText(headerMessage, takeoverBanner.title_message);
        }

        if (!TextUtils.isEmpty(takeoverBanner.message)) {
            MarkdownViewHelper.setMarkdownText(message, takeoverBanner.message);
        }

        return root;
    }
}
