// Stands in for the app's R8-merged helper class a_2 in this package (inflating an item view, joining two texts).
package com.stripe.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class a_2 {

    private a_2() {
    }

    /** Inflates a layout with the parent's context. */
    public static View f(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** The two texts joined. */
    public static String h(String first, String second) {
        return first + second;
    }
}
