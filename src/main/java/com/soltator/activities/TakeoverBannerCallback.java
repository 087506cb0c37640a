/*
 * Decides whether to show a full-screen takeover for a banner served by the banner endpoint. A
 * successful non-null banner starts a Firebase lookup under takeover/versions/1/ followed by the
 * country preference. TakeoverLoadCallback parses the result into TakeoverBanner entries, picks
 * the first whose type equals the served banner's type, and depending on that type prefetches
 * images with Picasso so TakeoverBannerImageListener can start the takeover activity. Each failure
 * path, and the end of the Firebase result handling, sets the activity's frame alpha back to 1.
 */
package com.soltator.activities;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Iterator;
import java.util.List;

import app.misc.BannerCardHelper;
import app.misc.FirebaseHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.TakeoverBannerHelper;
import app.misc.VintageHelper;
import com.squareup.picasso.Picasso;

public final class TakeoverBannerCallback implements Callback<Banner> {
    public final MainActivity2 bannerActivity;

    @Override
    public final void onFailure(Call<Banner> bannerCall, Throwable throwable) {
        this.bannerActivity.binding.frame.setAlpha(1.0f);
    }

    @Override
    public final void onResponse(Call<Banner> bannerCall, Response<Banner> response) {
        if (response.isSuccessful()) {
            Banner responseBanner = response.body();
            if (responseBanner == null) {
                this.bannerActivity.binding.frame.setAlpha(1.0f);
                return;
            }
            // If pref_key_country is unset the path ends in the text null, because string
            // concatenation turns a null reference into "null".
            String parameter = this.bannerActivity.prefs.getString("pref_key_country", null);
            // The frame alpha is not restored here; TakeoverLoadCallback does it when the lookup
            // answers.
            FirebaseHelper.getInstance().getDatabaseReference("takeover/versions/1/" + parameter).a(new TakeoverLoadCallback(responseBanner));
        } else {
            this.bannerActivity.binding.frame.setAlpha(1.0f);
        }
    }

    public TakeoverBannerCallback(final MainActivity2 bannerActivity) {
        this.bannerActivity = bannerActivity;
    }

    /**
     * Inner class so it can reach bannerActivity; outer exposes that instance to
     * TakeoverBannerImageListener.
     */
    public final class TakeoverLoadCallback implements ua.n_2 {
        public final TakeoverBannerCallback outer;
        private final Banner responseBanner;

        TakeoverLoadCallback(final Banner responseBanner) {
            this.outer = TakeoverBannerCallback.this;
            this.responseBanner = responseBanner;
        }

        @Override
        public final void a(ua.a_2 requestError) {
            boolean launchShown = MainActivity2.launchTakeoverShown;
            TakeoverBannerCallback.this.bannerActivity.binding.frame.setAlpha(1.0f);
        }

        @Override
        public final void b(j00.h_2 response) {
            Object obj = null;
            Card first;
            Vintage vintage;
            String low_res;
            boolean launchShown = MainActivity2.launchTakeoverShown;
            final ua.g_2<List<TakeoverBanner>> typeRef = new TakeoverBannerTypeToken();
            final List<TakeoverBanner> takeoverBanners = FirebaseHelper.getInstance().parseType(response, typeRef);
            if (takeoverBanners != null) {
                final BannerType type = responseBanner.type;
                // Pick the first takeover banner of the same type as the served banner
                if (type != null) {
                    final Iterator<TakeoverBanner> iterator = takeoverBanners.iterator();
                    // A served banner with a null type, or no entry with the same type, leaves obj
                    // null, so nothing is fetched and only the alpha reset runs.
                    while (iterator.hasNext()) {
                        TakeoverBanner next = iterator.next();
                        if (next != null && type.equals(next.type)) {
                            obj = next;
                            break;
                        }
                    }
                }
                if (obj != null) {
                    // obj's type equals the non-null served type here, so the switch never
                    // receives null.
                    switch (((TakeoverBanner)obj).type) {
                        // Matched takeovers of any other type show nothing.
                        default:
                            break;
                        case BAND_PROMO:
                        case DEAL_SUBSCRIBE: {
                            // BAND_PROMO and DEAL_SUBSCRIBE fetch the top image first, and the
                            // listener starts the takeover whether that fetch succeeds or fails.
                            low_res = ((TakeoverBanner) obj).top_image_url.low_res;
                            Picasso.get().load(low_res).fetch(new TakeoverBannerImageListener(this, (TakeoverBanner) obj, responseBanner));
                            break;
                        }
                        case SURVEY: {
                            // SURVEY starts the takeover only through the image listener, so it is
                            // shown only when a banner-location message with a top image exists;
                            // images of all messages are also prefetched with no callback.
                            final TakeoverMessage message = TakeoverBannerHelper.findMatchingMessage((TakeoverBanner) obj, MessageLocation.banner, null);
                            if (message != null && message.top_image_url != null) {
                                final String low_res2 = message.top_image_url.low_res;
                                Picasso.get().load(low_res2).fetch(new TakeoverBannerImageListener(this, (TakeoverBanner) obj, responseBanner));
                            }
                            if (((TakeoverBanner)obj).messages != null) {
                                for (final TakeoverMessage message2 : ((TakeoverBanner) obj).messages) {
                                    if (message2.top_image_url != null && message2.top_image_url.low_res != null) {
                                        Picasso.get().load(message2.top_image_url.low_res).fetch(null);
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        case WINE_PROMO: {
                            // WINE_PROMO takes its data from the served banner's first card, not
                            // from the takeover entry.
                            first = BannerCardHelper.getFirstCard(responseBanner);
                            if (first != null) {
                                vintage = BannerCardHelper.getCardVintage(first);
                                if (vintage != null && first.price != null && first.price.vintages != null && first.price.vintages.get(vintage.getId()) != null) {
                                    // Stores the card's price entry for this vintage together with
                                    // the card's market before the takeover opens.
                                    PriceAvailabilityHelper.storePriceAvailability(vintage.getId(), first.price.vintages.get(vintage.getId()), first.price.market);
                                }
                                final Uri uri = VintageHelper.getImageUri(vintage);
                                if (uri != null) {
                                    Picasso.get().load(uri).fetch(new TakeoverBannerImageListener(this, (TakeoverBanner) obj, responseBanner));
                                    break;
                                }
                                // Without an image URI the takeover starts at once instead of
                                // after a fetch.
                                MainActivity2.startTakeoverActivity(TakeoverBannerCallback.this.bannerActivity, (TakeoverBanner) obj, responseBanner);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
            // Runs after the switch for every parsed result, so alpha is restored while an image
            // fetch may still be pending.
            TakeoverBannerCallback.this.bannerActivity.binding.frame.setAlpha(1.0f);
        }
    }
}
