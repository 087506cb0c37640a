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
        // a tap tells the map's listener of the spot under it: the camera's target, as no renderer places the others
        view.setOnClickListener(tapped -> {
            if (map.tapListener != null) {
                map.tapListener.a(map.cameraTarget != null ? map.cameraTarget : new LatLng(0, 0));
            }
        });
        return view;
    }

    public void getMapAsync(c8.c_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.g(map));
    }
}
