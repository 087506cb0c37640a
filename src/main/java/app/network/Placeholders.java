package app.network;

import android.content.Context;
import android.graphics.drawable.Drawable;

import soltator.web.app.R;

/** Placeholder images shown while a picture loads. */
public final class Placeholders {

    private Placeholders() {
    }

    /** The square wine thumbnail placeholder. */
    public static Drawable create(Context context) {
        return context.getDrawable(R.drawable.thumbnail_placeholder_square);
    }
}
