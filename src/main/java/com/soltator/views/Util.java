package com.soltator.views;

import android.content.Context;

/**
 * Size conversions.
 */
public final class Util {

    private Util() {
    }

    /** The dp in whole pixels of the screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
