/*
 * Picasso fetch callback that opens the takeover activity for the chosen takeover banner and the
 * served banner once an image fetch ends. onSuccess and onError do the same thing, so a failed
 * prefetch still shows the takeover.
 */
package com.soltator.activities;

import com.soltator.jsonModels.Banner;
import com.soltator.models.TakeoverBanner;
import com.squareup.picasso.Callback;

public final class TakeoverBannerImageListener implements Callback {

    /**
     * Used only to reach the MainActivity2 instance that starts the takeover.
     */
    public final TakeoverBannerCallback.TakeoverLoadCallback outerCallback;
    public final TakeoverBanner banner;
    public final Banner bannerItem;

    @Override
    public final void onError(final Exception ex) {
        MainActivity2.startTakeoverActivity(outerCallback.outer.bannerActivity, banner, bannerItem);
    }

    @Override
    public final void onSuccess() {
        MainActivity2.startTakeoverActivity(outerCallback.outer.bannerActivity, banner, bannerItem);
    }
    
    public TakeoverBannerImageListener(final TakeoverBannerCallback.TakeoverLoadCallback outer, final TakeoverBanner banner, final Banner bannerItem) {
        this.outerCallback = outer;
        this.banner = banner;
        this.bannerItem = bannerItem;
    }
}
