package app.profile;

import android.content.Context;

/** The profile's menu entries; each opens its screen from the given context. */
public final class ProfileMenuItems {
    public final Context context;

    public ProfileMenuItems(Context context) {
        this.context = context;
    }
}
