package app.share;

import android.content.Context;

/**
 * What a share to Facebook needs: the screen it is shared from. The share runs only once the
 * account allows it.
 */
public final class FacebookShareInfo {
    public final Context shareContent;

    public FacebookShareInfo(Context shareContent) {
        this.shareContent = shareContent;
    }
}
