/*
 * Shows one engagement card chosen by the card id in the launching intent, filling its image,
 * title, subtitle and button from an adventure promotion, intent extras and the card's own
 * resources, in that order of priority. onCreate reads the extras first, then resolves the card,
 * records in shared preferences that it was shown, and builds the views from top to bottom. An
 * unknown id closes the screen right after the show event is tracked. Card NINETEEN takes its own
 * path throughout: a label image, a merchant and shipping subtitle and a priced buy button replace
 * the regular button. For other cards, the regular button picks a target by the card's enum
 * position, starts it if one was set, and closes the screen.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.othermodels.Promotion;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.databinding.ActivityEngagementBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import app.pritaro.AdventureRepository;
import app.analytics.event.Analytics;
import engagement.EngagementCard;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;

import soltator.web.app.R;

public class EngagementActivity extends EngagementBaseActivity {

    /**
     * Used as the default for a missing integer card id, and as the Action Button ID reported on
     * each button tap.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Resolved from cardId in onCreate; the click handler reads its ordinal and info.
     */
    public EngagementCard card;
    public ActivityEngagementBinding binding;
    /**
     * Label image for card NINETEEN; it is used in preference to fallbackImageUri when both are
     * given.
     */
    public Uri perfectLabelUri;
    public Uri fallbackImageUri;
    /**
     * The first promotion of type ENGAGEMENT_CARD on the adventure named in the intent. When set,
     * its header, subheader, button text and background image are used instead of the card's own
     * resources.
     */
    public Promotion promotion;
    /**
     * Format argument for the card's title and subtitle strings; null unless the intent carries
     * it.
     */
    public String wineStyleName;
    /**
     * Passed to the style page when the button is tapped on a card at enum position 0 to 2; it is
     * 0 when the extra is absent.
     */
    public long wineStyleId;
    /**
     * Number of the user's reviews, used as the format argument for the titles of cards in
     * quantityTitleCardIds.
     */
    public int quantity;

    // card ids whose title takes the quantity
    public HashSet<Integer> quantityTitleCardIds = new HashSet<>(Arrays.asList(
            10,
            11,
            12));

    // card ids whose button label takes the country
    public HashSet<Integer> countryButtonCardIds = new HashSet<>(Arrays.asList(
            6,
            7,
            8,
            13,
            14,
            15));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);

        final Intent intent = getIntent();
        // cardId and adventureId are inherited fields. Each extra is read only when present, so an
        // absent extra leaves its field at its prior value.
        if (intent.hasExtra("engagement_id"))
            cardId = getIntent().getIntExtra("engagement_id", DEFAULT_VALUE);
        if (intent.hasExtra("engagement_wine_style"))
            wineStyleName = getIntent().getStringExtra("engagement_wine_style");
        if (intent.hasExtra("engagement_wine_style_id"))
            wineStyleId = getIntent().getLongExtra("engagement_wine_style_id", 0);
        if (intent.hasExtra("engagement_perfect_label"))
            perfectLabelUri = intent.getParcelableExtra("engagement_perfect_label");
        if (intent.hasExtra("engagement_fallback_image"))
            fallbackImageUri = intent.getParcelableExtra("engagement_fallback_image");
        if (intent.hasExtra("engagement_wine_adventure_id")) {

            adventureId = intent.getLongExtra("engagement_wine_adventure_id", 0);

            // A missing adventure, or one without promotions, leaves promotion null.
            Adventure adventure = AdventureRepository.getInstance().getAdventure(adventureId);

            if (adventure != null && adventure.promotions != null) {
                for (Promotion promo : adventure.promotions) {
                    if (Promotion.PromotionType.ENGAGEMENT_CARD.equals(promo.type)) {
                        promotion = promo;
                        // Stopping at the first match means that when several engagement
                        // promotions exist, only the earliest in the list is used.
                        break;
                    }
                }
            }
        }

        // This is tracked before the card is resolved, so an unknown id still reports a show event
        // before the screen closes.
        analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", cardId, "adventure_id", adventureId);
        card = EngagementCard.fromId(cardId);

        if (card == null) {
            supportFinishAfterTransition();
            return;
        }

        quantity = UserVintageQueries.countUserReviews();

        // Marks the card as seen for the current user. The key joins the card id and the user id
        // with no separator, e.g. card 7 and user 42 give EngagementCard-742.
        CoreApplication.instance.getWineListPreferences()
                .edit()
                .putBoolean("EngagementCard-" + cardId + CoreApplication.getCurrentUserId(), true)
                .apply();

        // increase the display count of the card for this adventure
        if (card.info.id == EngagementCard.TWENTY.info.id && adventureId != null) {
            // Reads the count, adds one and writes it back. The key puts the literal text
            // engagement_wine_adventure_id between the card id and the adventure id, and the first
            // display stores 1.
            CoreApplication.instance.getWineListPreferences()
                    .edit()
                    .putInt(("EngagementCardDisplayed-" + cardId + "engagement_wine_adventure_id" + adventureId),
                            CoreApplication.instance.getWineListPreferences().getInt("EngagementCardDisplayed-" + cardId + "engagement_wine_adventure_id" + adventureId, 0) + 1)
                    .apply();
        }

        final String quantityString = String.valueOf(quantity);

        // Both image views start hidden, so only the branch below that finds an image shows one.
        // For card NINETEEN with neither URI set, no image appears.
        binding.imageView.setVisibility(View.GONE);
        binding.scaledRotatedImageViewContainer.setVisibility(View.GONE);

        // show image view for perfect label code || otherwise show image view with promotion image || otherwise show fallback animation
        if(card.info.id == EngagementCard.NINETEEN.info.id){
            if(perfectLabelUri != null) {
                binding.scaledRotatedImageViewContainer.setVisibility(View.VISIBLE);
                final ImageRequest imageRequest = ImageLoader.instance()
                        .loadUri(perfectLabelUri);
                // Each remote image skips the memory cache and is fitted to the size of its target
                // view.
                imageRequest.skipMemoryCache = true;
                imageRequest.fit();
                imageRequest.into(binding.scaledRotatedImageView, null);

            } else if(fallbackImageUri != null){
                binding.imageView.setVisibility(View.VISIBLE);
                final ImageRequest imageRequest = ImageLoader.instance()
                        .loadUri(fallbackImageUri);
                imageRequest.skipMemoryCache = true;
                imageRequest.fit();
                imageRequest.into(binding.imageView, null);
            }

        }else {
            if (promotion != null) {

                binding.imageView.setVisibility(View.VISIBLE);
                final ImageRequest imageRequest = ImageLoader.instance()
                        .loadUrl(promotion.backgroundImage);
                imageRequest.skipMemoryCache = true;
                imageRequest.fit();
                imageRequest.into(binding.imageView, null);

            } else {

                binding.imageView.setVisibility(View.VISIBLE);

                // loading the animation
                Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.engagement_anim);

                // set the card image and start the animation on it
                int imageResId = card.info.image;

                binding.imageView.setImageResource(imageResId);
                binding.imageView.startAnimation(animationFadeIn);
            }
        }

        // Title priority is the promotion header, then the review count for quantity cards, then
        // the wine style name. The > 0 checks treat a title resource id of 0 as no title, which
        // leaves the text as laid out.
        if (promotion != null) {
            binding.title.setText(promotion.header);
        }
        else if (quantityTitleCardIds.contains(cardId)) {
            binding.title.setText(getResources().getString(card.info.title, quantity));
        } else {
            if (wineStyleName != null && card.info.title > 0) {
                binding.title.setText(getResources().getString(card.info.title, wineStyleName));
            } else if (card.info.title > 0) {
                binding.title.setText(getResources().getString(card.info.title));
            }
        }

        // sub title
        if (card.info.id == EngagementCard.NINETEEN.info.id) {
            final String merchantName;
            final String estimatedShipping;

            // Missing merchant or shipping extras become empty strings, so the TextUtils checks
            // below skip them.
            if (getIntent().hasExtra("arg_merchant_name")) {
                merchantName = getIntent().getStringExtra("arg_merchant_name");
            } else {
                merchantName = "";
            }

            if (getIntent().hasExtra("arg_shipping_estimate")) {
                estimatedShipping = getIntent().getStringExtra("arg_shipping_estimate");
            } else {
                estimatedShipping = "";
            }

            // The text is cleared first because the parts are appended. With merchant M and
            // shipping S, it reads the buy-today string for M, then a space and S; with only S, it
            // begins with that space.
            binding.text.setText("");
            if (!TextUtils.isEmpty(merchantName)) {
                binding.text.append(getString(R.string.buy_today_from_x, merchantName));
            }
            if (!TextUtils.isEmpty(estimatedShipping)) {
                binding.text.append(" " + estimatedShipping);
            }

            if (getIntent().hasExtra("arg_alternate_vintage_year")) {
                // This view is only ever made visible here, so it keeps its layout visibility when
                // the extra is absent.
                binding.vcAlternateVintage.setVisibility(View.VISIBLE);
                binding.vcAlternateVintage.setText(getIntent().getStringExtra("arg_alternate_vintage_year"));
            }
        } else if (promotion != null) {
            // For other cards, a promotion subheader is used instead of the card subtitle, which
            // is formatted with wineStyleName.
            binding.text.setText(promotion.subheader);
        } else if (card.info.subTitle > 0)
            binding.text.setText(getResources().getString(card.info.subTitle, wineStyleName));

        if (card.info.id == EngagementCard.NINETEEN.info.id) {
            // Card NINETEEN swaps the regular button for the buy button. The visibility set here
            // also decides, further down, whether the regular button gets text and a click
            // handler.
            binding.button.setVisibility(View.GONE);
            binding.vcBuyButton.setVisibility(View.VISIBLE);

            CheckoutPriceBackend cheapestPriceForUser = null;
            if (getIntent().hasExtra("arg_checkout_price"))
                cheapestPriceForUser = (CheckoutPriceBackend) getIntent().getSerializableExtra("arg_checkout_price");

            ArrayList<CheckoutPriceBackend> checkoutPriceList = null;
            if (getIntent().hasExtra("arg_checkout_prices")) {
                checkoutPriceList = (ArrayList<CheckoutPriceBackend>) getIntent().getSerializableExtra("arg_checkout_prices");
            }

            CheckoutPriceBackend lowestPriceBackend = null;
            if (checkoutPriceList != null) {
                // Starting at Double.MAX_VALUE makes the first amount the lowest so far. The
                // strict < keeps the earliest of equal amounts, e.g. 12.5, 9.9, 9.9 selects the
                // first 9.9, and an empty list leaves lowestPriceBackend null.
                double lowestPrice = Double.MAX_VALUE;

                for (CheckoutPriceBackend priceBackend : checkoutPriceList) {
                    if (priceBackend.amount < lowestPrice) {
                        lowestPrice = priceBackend.amount;
                        lowestPriceBackend = priceBackend;
                    }
                }
            }

            // the single checkout price wins over the cheapest of the list
            if (cheapestPriceForUser == null) {
                cheapestPriceForUser = lowestPriceBackend;
            }

            // With no price from either source, no price is set on the buy button; only its click
            // listener is attached.
            if (cheapestPriceForUser != null) {
                binding.vcBuyButton.setPrice(cheapestPriceForUser.amount, cheapestPriceForUser.currency.getCurrencyCode());
            }

            binding.vcBuyButton.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 5));
        } else {
            binding.button.setVisibility(View.VISIBLE);
            binding.vcBuyButton.setVisibility(View.GONE);
        }

        // button
        if (binding.button.getVisibility() == View.VISIBLE) {
            if (promotion != null) {
                binding.button.setText(promotion.action_button);

            } else if (countryButtonCardIds.contains(cardId)) {

                // The country comes from the stored country code, "us" when none is saved. Its
                // name is rendered in the language of the app locale.
                Locale currentCountry = new Locale(
                        LocaleProvider.getInstance().getLocale().getLanguage(),
                        CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"));

                // On country cards, the action string takes the country name as its format
                // argument. Other cards use the action resource as it is, and only when the
                // resource id is nonzero.
                binding.button.setText(getResources().getString(card.info.action, currentCountry.getDisplayCountry()));
            } else if (card.info.action > 0) {
                binding.button.setText(card.info.action);
            }

            // click actions and deep linking for buttons
            binding.button.setOnClickListener(new DebouncedOnClickListener(2000L) {
                @Override
                public void onSingleClick(View v) {
                    final long userId = CoreApplication.getCurrentUserId();
                    final Intent buttonIntent = new Intent();
                    // The cases match the card's enum position, not its info id, so reordering the
                    // EngagementCard constants changes which target each card opens. Positions
                    // without a case leave the intent empty.
                    switch (card.ordinal()) {
                        case 0:
                        case 1:
                        case 2:
                            buttonIntent.setClassName(EngagementActivity.this,
                                    "com.soltator.elbevik.activities.StylePageDetailActivity");
                            buttonIntent.putExtra("object_id", wineStyleId);
                            // The "from" extra carries the card id as text, e.g. a card with id 2
                            // sends "EngagementCard CARD ID : 2".
                            buttonIntent.putExtra("from", EngagementCard.class.getSimpleName() + " CARD ID : " + card.info.id);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            buttonIntent.setClassName(EngagementActivity.this, "com.soltator.activities.RankActivity");
                            buttonIntent.putExtra("userId", userId);
                            break;
                        case 6:
                            // Position 6 goes to friend search once the profile_modified
                            // preference is true. Otherwise it goes to registration, passing the
                            // subtitle resource id of card NINE as "from".
                            if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
                                buttonIntent.setClassName(EngagementActivity.this, "com.soltator.activities.FindFriendsActivity");
                                break;
                            }
                            buttonIntent.setClassName(EngagementActivity.this, "com.soltator.activities.RegisterActivity");
                            buttonIntent.putExtra("from", EngagementCard.NINE.info.subTitle);
                            break;
                        case 7:
                            // Positions 7 and 8 open help articles through an implicit ACTION_VIEW
                            // intent with a custom scheme; this sets an action but no component.
                            buttonIntent.setAction(Intent.ACTION_VIEW);
                            buttonIntent.setData(Uri.parse("vivinocustomerservice://faq?article=WINELIST_SCANNER"));
                            break;
                        case 8:
                            buttonIntent.setAction(Intent.ACTION_VIEW);
                            buttonIntent.setData(Uri.parse("vivinocustomerservice://faq?article=QUICK_COMPARE"));
                            break;
                        case 13:
                            // Without an adventure id, position 13 leaves the intent without a
                            // target, so only the tracking and closing below run.
                            if (adventureId != null) {
                                buttonIntent.setClassName(EngagementActivity.this,
                                        "com.soltator.wine_adventure.activities.WineAdventureActivity");
                                buttonIntent.putExtra("ARG_ADVENTURE_ID", adventureId);
                            }
                            break;
                        default:
                            break;
                    }
                    // Only an intent that has a component or an action is started, so an empty
                    // intent is never sent.
                    if (buttonIntent.getComponent() != null || buttonIntent.getAction() != null) {
                        EngagementActivity.this.startActivity(buttonIntent);
                    }

                    // This button always reports Action Button ID 0, and every tap closes the
                    // screen, starting the intent first when it has a target.
                    analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", cardId, "Action Button ID", DEFAULT_VALUE, "adventure_id", adventureId);
                    EngagementActivity.this.supportFinishAfterTransition();
                }
            });
        }
    }
}
