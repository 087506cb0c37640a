/*
 * Handles the reply to a wishlist share-link request for ShareWishlistActivity. Both outcomes hide
 * the progress bar. The link is stored on the activity only when the response is successful and
 * its body has an empty error code and a non-empty link.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WishlistShareCallback implements Callback<WishlistShareLink> {
    public final ShareWishlistActivity activity;

    public WishlistShareCallback(ShareWishlistActivity shareWishlistActivity) {
        this.activity = shareWishlistActivity;
    }

    @Override
    public final void onResponse(Call<WishlistShareLink> call, Response<WishlistShareLink> apiResponse) {
        // The progress bar is hidden before any checks, so it disappears even when the body is
        // rejected.
        this.activity.progressBar.setVisibility(View.GONE);
        if (apiResponse.isSuccessful()) {
            WishlistShareLink wishlistShareLink = apiResponse.body();
            if (wishlistShareLink != null && TextUtils.isEmpty(wishlistShareLink.getError().getCode())) {
                // An empty link leaves any earlier shareLink unchanged.
                if (!TextUtils.isEmpty(wishlistShareLink.getShareLink())) {
                    this.activity.shareLink = wishlistShareLink.getShareLink();
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<WishlistShareLink> call, Throwable th2) {
        this.activity.progressBar.setVisibility(8);
    }
}
