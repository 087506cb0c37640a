/*
 * Hosts a Google map whose surface views are made transparent and whose map object is requested
 * again on every resume. onCreate turns a winery vector drawable into a bitmap kept in a public
 * field beside place. onCreateView adds a transparent overlay, clears the background of each
 * SurfaceView in the map's view tree, and initializes the Maps SDK while the fragment is attached.
 * onResume hands this fragment to a GoogleMapCallback through getMapAsync.
 */
package com.soltator.fragmentactivities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.views.IndicatorRatingBar;

import app.maps.GoogleMapCallback;
import compat.ColorResources.DrawableLoader;

import soltator.web.app.R;

public class GoogleMapFragment extends SupportMapFragment {
    public Bitmap bitmap;
    public Place place;

    /**
     * Makes every SurfaceView below the given root transparent.
     */
    public final void setSurfaceViewsTransparent(ViewGroup root) {
        // Walks the tree depth first, so a SurfaceView nested at any depth under the root is
        // reached; a root with no children does nothing.
        int numChildren = root.getChildCount();
        for (int i = 0; i < numChildren; i++) {
            View child = root.getChildAt(i);
            // A SurfaceView is not a ViewGroup, so the two branches never both apply to one child.
            if((child instanceof ViewGroup)) {
                setSurfaceViewsTransparent((ViewGroup)child);
            }
            else if (child instanceof SurfaceView) {
                SurfaceView sv = (SurfaceView)child;
                sv.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Drawable drawable = DrawableLoader.getDrawable(getActivity(), R.drawable.ic_winery_32dp);
        bitmap = IndicatorRatingBar.getBitmapFromVectorDrawable(drawable);
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View mapView = super.onCreateView(inflater, viewGroup, bundle);

        // We have to make sure the SurfaceView is transparent
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup)mapView).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setSurfaceViewsTransparent((ViewGroup)mapView);

        // Without this check, getActivity() can be null and the call would throw.
        if (isAdded()) {
            try {
                MapsInitializer.initialize(getActivity().getApplicationContext());
            } catch (Exception e) {
                // A failed initialization is only logged; the map view is still returned.
                Log.e("GoogleMapFragment", "Exception: ", e);
            }
        }

        return mapView;
    }

    @Override public final void onResume() {
        super.onResume();
        // Each resume issues a new request, so the callback can run more than once for one
        // fragment instance.
        getMapAsync(new GoogleMapCallback(this));
    }
}
