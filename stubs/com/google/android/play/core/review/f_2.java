// Stands in for the review library's connection to the Play Store under its R8 name: the context that the real ReviewManager (c_2) is made for.
package com.google.android.play.core.review;

import android.content.Context;

public final class f_2 {
    public final Context context;

    public f_2(Context context) {
        this.context = context;
    }
}
