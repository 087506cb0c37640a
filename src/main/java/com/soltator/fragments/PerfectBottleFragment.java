/*
 * Shows the bottle shot passed in the arguments in the perfect_bottle image view of this layout.
 * If the arguments or the "bottle_shot_image" Uri are missing, the image view is left untouched.
 * Otherwise the image loads without a fade, centered inside the view, with bottle_placeholder
 * shown while loading and on error.
 */
package com.soltator.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoader;
import app.images.ImageRequest;

import soltator.web.app.R;

public class PerfectBottleFragment extends VintageBaseFragment {
    public static final int INITIAL_VALUE = 0;

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() == null) {
            return;
        }
        Uri uri = (Uri) getArguments().getParcelable("bottle_shot_image");
        if (uri == null) {
            return;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.perfect_bottle);
        ImageRequest request = ImageLoader.get().load(uri);
        request.noFade = true;
        request.placeholder(R.drawable.bottle_placeholder);
        request.error(R.drawable.bottle_placeholder);
        request.deferred = true;
        request.centerInside();
        request.into(imageView, null);
    }

    public PerfectBottleFragment() {
        super(R.layout.fragment_perfect_bottle);
    }
}
