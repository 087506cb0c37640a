/*
 * Wine promotion takeover based on the first card of the server banner. onCreateView checks a
 * chain of required data: a banner, a card, a vintage and a positive price for that vintage in the
 * card's price map. If any link is missing, the host activity is finished. It then fills the
 * header, the type-matched subheader and kicker, either a deal note or a review list loaded on a
 * background thread, the rating, the name, the bottle image, the price, the availability badge and
 * any struck-through original price. performAction sends an add-to-cart request for the stored
 * vintage and closes the takeover.
 */
package com.soltator.fragments.takeover;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.PromoPageInformation;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.SpannableTextView;

import app.misc.VintageHelper;
import app.misc.TrackingSource;
import app.misc.BannerCardHelper;
import app.misc.PriceBadgeBinder;
import app.misc.MarkdownViewHelper;
import app.misc.AddToCartRequest;

import app.images.ImageLoader;
import app.images.ImageRequest;

import app.ui.adapters.VintageListAdapter2;

import app.database.AppDatabaseHelper;

import app.tasks2.SwitchTaskRunnable;
import app.locale.LocaleProvider;
import app.action.DispatchRunnable;

import soltator.web.app.R;

public class WinePromoFragment extends BaseFragment {
    /**
     * These fields are set in onCreateView and read by performAction. userVintage stays null when
     * the card has none.
     */
    public Banner serverBanner;
    public Vintage vintage;
    public ImageView bottleImage;
    public UserVintageBackend userVintage;

    public static final int ZERO5 = 0;

    @Override
    public final BannerType getBannerType() {
        return BannerType.WINE_PROMO;
    }

    @Override
    public final String getActionType() {
        return "Open wine";
    }

    @Override
    public final void performAction() {
        // The request gets the hosting activity, the bottle image view and the TAKEOVER tracking
        // source. The activity is finished right after execute(), without waiting for the request.
        AddToCartRequest request = new AddToCartRequest(getActivity());
        request.setUserVintage(userVintage);
        request.setVintageId(vintage.getId());
        request.imageView = bottleImage;
        request.trackingSource = TrackingSource.TAKEOVER;
        request.execute();

        getActivity().supportFinishAfterTransition();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wine_promo, container, false);

        TextView headerMessage = (TextView) root.findViewById(R.id.header_message);
        TextView message = (TextView) root.findViewById(com.facebook.R.id.message);
        TextView conditions = (TextView) root.findViewById(R.id.conditions_message);
        TextView rating = (TextView) root.findViewById(R.id.rating);
        bottleImage = (ImageView) root.findViewById(R.id.bottle);
        ViewGroup discountBadgeContainer = (ViewGroup) root.findViewById(R.id.discount_badge_container);
        // The view is cast to IndicatorRatingBar but held as a plain RatingBar, because only
        // setRating is used.
        RatingBar indicatorRatingBar = (IndicatorRatingBar) root.findViewById(R.id.star_rating_with_note);
        TextView wineHeading = (TextView) root.findViewById(R.id.wine_heading); //wine name
        TextView wineSubHeading = (TextView) root.findViewById(R.id.wine_sub_heading);
        FancyPriceView priceView = (FancyPriceView) root.findViewById(R.id.price);
        TextView discountFrom = (TextView) root.findViewById(R.id.discount_from);
        TextView note = (TextView) root.findViewById(R.id.note);
        SpannableTextView marketText = (SpannableTextView) root.findViewById(R.id.manager);
        View goToRestaurantButton = root.findViewById(R.id.view2);

        LinearLayout reviews = (LinearLayout) root.findViewById(R.id.review_container);
        View progress = root.findViewById(R.id.review_progress);

        final TakeoverBanner takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        serverBanner = (Banner) getArguments().getSerializable("server_banner");

        if (serverBanner == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        // Only the first card of the banner is shown, and any further cards are ignored.
        Card card = BannerCardHelper.getFirstCard(serverBanner);

        if (card == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        if (card.user_vintage != null) {
            userVintage = card.user_vintage;
        }

        this.vintage = BannerCardHelper.getCardVintage(card);

        // Every link must exist, including an entry for this vintage's id in the price map. For
        // example, with price entries for ids 101 and 202, a vintage with id 303 ends the
        // takeover.
        if (vintage == null || card.price == null || card.price.vintages == null || card.price.vintages.containsKey(vintage.getId()) == false) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        // containsKey passing does not rule out a null value. A price amount of 0 or below also
        // ends the takeover, so only a positive price is ever shown.
        PriceAvailabilityBackend priceAvailabilityBackend = card.price.vintages.get(vintage.getId());
        if (priceAvailabilityBackend == null || priceAvailabilityBackend.price == null || priceAvailabilityBackend.price.amount <= 0) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        // Buttons are bound only after all the data checks have passed.
        bindButtons(root, takeoverBanner, serverBanner);

        if (!TextUtils.isEmpty(card.message)) {
            MarkdownViewHelper.setMarkdownText(headerMessage, card.message);
        }

        // The first message whose type equals the card type's string is used. A null card type or
        // an empty list leaves no match.
        TakeoverMessage matchingMessage = null;
        if (takeoverBanner.messages != null && !takeoverBanner.messages.isEmpty()) {
            for (TakeoverMessage item : takeoverBanner.messages) {
                if (card.cardType != null && card.cardType.toString().equals(item.type)) {
                    matchingMessage = item;
                    break;
                }
            }
        }

        // Each text view is hidden when its part of the message is empty, and with no match both
        // are hidden.
        if (matchingMessage != null) {
            if (!TextUtils.isEmpty(matchingMessage.subheader)) {
                MarkdownViewHelper.setMarkdownText(message, matchingMessage.subheader);
            } else {
                message.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(matchingMessage.kicker)) {
                MarkdownViewHelper.setMarkdownText(conditions, matchingMessage.kicker);
            } else {
                conditions.setVisibility(View.GONE);
            }
        } else {
            message.setVisibility(View.GONE);
            conditions.setVisibility(View.GONE);
        }

        // Deal cards show the offer title as a note and start a background thread with the market
        // text view. All other cards show the review progress indicator and start a thread with
        // the review container and that indicator.
        if ("BEST_SOLTATOR_DEAL".equals(card.cardType)) {
            // Each link of the metadata chain is null-checked. If any is missing, or the offer
            // title is null, the note keeps its inflated state and no thread is started.
            if (card.metadata != null && card.metadata.checkout_price != null && card.metadata.checkout_price.deal != null && card.metadata.checkout_price.deal.promo_page_information != null) {
                PromoPageInformation promoPageInfo = card.metadata.checkout_price.deal.promo_page_information;
                String offerTitle = promoPageInfo.offer_title;

                if (offerTitle != null) {
                    note.setText(offerTitle);
                    note.setVisibility(View.VISIBLE);
                    new Thread(new DispatchRunnable(this, marketText, 13)).start();
                }
            }
        } else {
            progress.setVisibility(View.VISIBLE);
            new Thread(new SwitchTaskRunnable(this, reviews, progress, 8)).start();
        }

        // An average of 0 is treated like a missing rating, so the text and the stars keep their
        // defaults.
        if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null && vintage.getLocal_statistics().getRatings_average() != 0) {
            rating.setText(String.valueOf(vintage.getLocal_statistics().getRatings_average()));
            indicatorRatingBar.setRating(vintage.getLocal_statistics().getRatings_average());
        }
        wineHeading.setText(VintageHelper.getWineName(vintage));
        wineSubHeading.setText(VintageHelper.getSubHeading(vintage));

        Uri imageUri = VintageHelper.getImageUri(vintage);

        // The placeholder is shown while the image loads and is also used directly when there is
        // no image URI. Fading is turned off, and the image is scaled to fit inside the view.
        if (imageUri != null) {
            ImageRequest request = ImageLoader.getInstance().load(imageUri);
            request.placeholder(VintageListAdapter2.createPlaceholderDrawable(bottleImage.getContext()));
            request.noFade = true;
            request.centerInside();
            request.into(bottleImage, null);
        } else {
            bottleImage.setImageDrawable(VintageListAdapter2.createPlaceholderDrawable(bottleImage.getContext()));
        }

        // The currency is null when the card has no market, and the price view gets it that way.
        priceView.setPrice(priceAvailabilityBackend.price.amount, card.price.market != null ? card.price.market.currency : null);

        goToRestaurantButton.setOnClickListener(new com.facebook.internal.k_2(this, 22));

        // Availability is read from the local database by vintage id, not from the card, and is
        // bound into the badge container.
        PriceBadgeBinder.bindAvailability(AppDatabaseHelper.getPriceAvailabilityDao2().load(vintage.getId()), discountBadgeContainer);

        // The original price is shown only when discounted_from is positive. For example, an
        // amount of 19 with discounted_from 25 shows 19 as the price and 25 struck through,
        // formatted with the market currency and the current locale.
        if (priceAvailabilityBackend.price.discounted_from > 0) {
            java.util.Currency currency = card.price.market != null ? card.price.market.currency : null;
            discountFrom.setText(com.soltator.views.TextUtils.avgPriceFormatter(priceAvailabilityBackend.price.discounted_from, currency, LocaleProvider.getInstance().getLocale()));
            // OR-ing in the flag adds the strike-through without clearing the paint flags already
            // set on the view.
            discountFrom.setPaintFlags(discountFrom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return root;
    }
}
