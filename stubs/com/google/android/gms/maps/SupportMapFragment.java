// Stand-in for Google Maps' SupportMapFragment (the map renderer is not rebuilt): hands its map to the callback once it is created.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final c8.a_2 map = new c8.a_2();

    public void getMapAsync(c8.c_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.g(map));
    }
}
