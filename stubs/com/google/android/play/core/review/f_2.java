// Stand-in for Play Core's review manager implementation (Play Core is not served): holds the context it was made for.
package com.google.android.play.core.review;

import android.content.Context;

public final class f_2 {
    public final Context context;

    public f_2(Context context) {
        this.context = context;
    }
}
