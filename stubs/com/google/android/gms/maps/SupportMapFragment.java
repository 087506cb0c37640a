// Stand-in for Google Maps' SupportMapFragment (the map renderer is not rebuilt): an empty map view that reports a tap, and its map handed to the callback once it is created.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

public class SupportMapFragment extends Fragment {
    private final c8.a_2 map = new c8.a_2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        // where the finger went down (the middle for a tap without a touch)
        float[] touched = {Float.NaN, Float.NaN};
        view.setOnTouchListener((v, event) -> {
            touched[0] = event.getX();
            touched[1] = event.getY();
            return false;
        });
        // a tap tells the map's listener of the spot under it: the camera's target in the middle, the others by its projection
        view.setOnClickListener(tapped -> {
            if (map.tapListener != null) {
                float density = tapped.getResources().getDisplayMetrics().density;
                map.tapListener.a(map.spotAt(Float.isNaN(touched[0]) ? 0 : (touched[0] - tapped.getWidth() / 2f) / density,
                        Float.isNaN(touched[1]) ? 0 : (touched[1] - tapped.getHeight() / 2f) / density));
            }
        });
        return view;
    }

    public void getMapAsync(c8.c_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.g(map));
    }
}
