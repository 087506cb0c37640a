package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

import j10.b_2;
import j10.d_2;
import j10.y_2;

/**
 * Keeps the wishlist share link from the response; the progress bar is hidden on success and on
 * failure.
 */
public final class WishlistShareCallback implements d_2<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public WishlistShareCallback(ShareWishlistActivity shareWishlistActivity) {
        this.activity = shareWishlistActivity;
    }

    @Override
    public final void d(b_2<WishlistShareLink> call, y_2<WishlistShareLink> apiResponse) {
        this.activity.progressBar.setVisibility(View.GONE);
        if (apiResponse.a()) {
            WishlistShareLink wishlistShareLink = apiResponse.b;
            // Only a body whose error code is empty is accepted.
            if (wishlistShareLink != null && TextUtils.isEmpty(wishlistShareLink.getError().getCode())) {
                // An empty link leaves any earlier shareLink in place.
                if (!TextUtils.isEmpty(wishlistShareLink.getShareLink())) {
                    this.activity.shareLink = wishlistShareLink.getShareLink();
                }
            }
        }
    }

    @Override
    public final void b(b_2<WishlistShareLink> call, Throwable th2) {
        this.activity.progressBar.setVisibility(8);
    }
}
