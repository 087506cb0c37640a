package app.util;

import android.view.View;

/**
 * A view that takes part in a shared-element transition, with its transition name.
 */
public final class ElementPair {
    public final View view;
    public final String name;

    public ElementPair(View view, String name) {
        this.view = view;
        this.name = name;
    }
}
