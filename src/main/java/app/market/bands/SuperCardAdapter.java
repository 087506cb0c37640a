/*
 * Backs one market band that shows a single "super card": one vintage with its background, label
 * or bottle image, price, highlight line, and either a deal countdown or a helpful community
 * review. The first call to loadSuperCard makes one blocking request for every card. It turns each
 * card that has a vintage into a SuperCardItem, styles it with applyCardStyle and applyHighlights,
 * and stores its price data. For the deal card it fetches the country manager, and for each item
 * it starts an asynchronous helpful-review fetch. Results go into static maps shared by all
 * adapters, so later calls only look up the item for this band's type. onBindViewHolder resets
 * every view of the recycled holder, then fills it from that item and from the shared
 * helpfulReviews and countryManager. Subclasses supply only the title and subtitle.
 */
package app.market.bands;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.jsonModels.Card;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.SuperCardResponse;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.event.Analytics;
import app.binder.EnumBinderAdapter;
import app.analytics.AnalyticsSource;
import app.database.AppDatabaseHelper;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;
import holders.VintageViewHolder;
import app.http.AccountSession;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;
import app.market.BaseBandAdapter;
import app.market.section.SignalTypeManager;
import app.misc.CountryRepository;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.PriceAvailabilityHelper;
import app.misc.PriceBadgeBinder;
import app.misc.TextFormatter;
import app.misc.VintageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;
import app.tasks.LoadCallback;
import app.tasks2.DispatchTask;
import app.ui.adapters.NavClickListener;

/**
 * SuperCardAdapter loads/transforms super cards
 */
public abstract class SuperCardAdapter extends BaseBandAdapter {
    /**
     * Matches a run of two or more line breaks, each optionally preceded by \r. The group keeps
     * only its last repetition, so replaceAll("$1") turns "a\n\n\nb" into "a\nb" and "a\r\n\r\nb"
     * into "a\r\nb".
     */
    public static final Pattern newlinePattern = Pattern.compile("(\\r?\\n){2,}");
    /**
     * Static and shared by every adapter. Entries are written by the review callbacks in
     * fetchHelpfulReviews and read during binding. SuperCardItem as shown declares no equals or
     * hashCode, so a lookup only matches the very instance that was stored.
     */
    public static final HashMap<SuperCardItem, ReviewBackend> helpfulReviews = new HashMap<>();

    /**
     * A single instance shared by all adapters; every constructor sets its time zone to UTC again.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    /**
     * At most one live timer per adapter, because binding cancels the previous one before it
     * starts a new one.
     */
    public PromoCountdownTimer countdown;

    public abstract String getSubtitle();

    public abstract String getTitle();

    /**
     * Set only while loading the deal card, when the saved country preference is non-empty and the
     * request succeeds. Binding shows the manager's alias and photo only when this and its user
     * are non-null.
     */
    public static CountryManager countryManager;
    /**
     * Holds one item per card type: a later card with the same type replaces an earlier one. Only
     * cards that end up with a vintage are stored. Because the map is static, once it is non-empty
     * no adapter calls the network again in loadSuperCard.
     */
    public static HashMap<AnalyticsSource, SuperCardItem> superCardsByType = new HashMap<>(7);

    public final FragmentActivity activity;
    /**
     * Makes the show-band analytics event fire once per adapter instance, on the first bind.
     */
    public boolean bandTracked;

    public SuperCardAdapter(EnumBinderAdapter adapter, final FragmentActivity fragmentActivity) {
        super(adapter);

        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        this.activity = fragmentActivity;
    }

    /**
     * The data for one card. The load step copies the response fields into it and fills
     * highlightText and iconRes. The random uuid is the key the feedback button uses to look up
     * this card's signal state.
     */
    public static final class SuperCardItem implements Serializable {
        public final String uuid = UUID.randomUUID().toString();

        public AnalyticsSource cardType;
        public VintageBackend vintage;
        public UserVintageBackend userVintage;
        public PriceAvailabilityResponse priceInfo;
        public Card.Metadata metadata;
        public String highlightText;
        public Integer iconRes;

    }

    /**
     * The inflated container is wrapped in a VintageViewHolder, which onBindViewHolder casts back.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        return new VintageViewHolder(inflateCard(R.layout.super_card_item_container_margin, parent));
    }

    /**
     * Delegates to loadSuperCard for this band's type. The first call runs Retrofit's blocking
     * execute(), so it ties up the calling thread until the responses arrive. It is synchronized
     * on the adapter, so one adapter's loads never overlap.
     */
    @Override
    public final synchronized void onLoadError(final LoadCallback callback) throws IOException {
        loadSuperCard(getBandType(), callback);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder oldHolder, int position) {
        final VintageViewHolder holder = (VintageViewHolder) oldHolder;
        final SuperCardItem item = (SuperCardItem) getItem(position);

        // The event carries the card type of the first bound item and the band's saved position.
        if (!bandTracked) {
            bandTracked = true;
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, new Serializable[]{"Band type", "Today-supercard", "Card type", item.cardType, "Position of the band", getSavedPosition()});
        }
        // Holders are recycled, so everything the previous card may have turned on is first reset
        // to the default look; the conditional blocks below switch parts back on.
        holder.bandHeader.setVisibility(View.VISIBLE);
        holder.placeholderImage.setImageResource(R.drawable.winecard_red_placeholder);
        holder.headerBackground.setBackgroundColor(holder.headerBackground.getContext().getColor(R.color.glass_light));
        holder.titleText.setText("");
        holder.subtitleText.setText("");

        // Exactly these seven card types keep the band header; any other type hides it.
        if (AnalyticsSource.SUPER_CARD_NUMBER_ONE_WINE.equals(item.cardType)
            || AnalyticsSource.SUPER_CARD_TOPLIST.equals(item.cardType)
            || AnalyticsSource.SUPER_CARD_ML_RECOMMENDATION.equals(item.cardType)
            || AnalyticsSource.SUPER_CARD_FAVORITE_REGIONAL_STYLE.equals(item.cardType)
            || AnalyticsSource.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST.equals(item.cardType)
            || AnalyticsSource.SUPER_CARD_WORTH_TASTING_AGAIN.equals(item.cardType)
            || AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(item.cardType)) {
            holder.bandHeader.setVisibility(View.VISIBLE);
        } else {
            holder.bandHeader.setVisibility(View.GONE);
        }
        // The deal card uses the dark placeholder in place of the red one set above.
        if (AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(item.cardType)) {
            holder.placeholderImage.setImageResource(R.drawable.winecard_dark_placeholder);
        }
        holder.titleText.setText(getTitle());

        holder.subtitleText.setText(getSubtitle());

        // INVISIBLE keeps the layout space of these views, while the GONE views below collapse.
        holder.extraInfo.setVisibility(View.INVISIBLE);
        holder.extraRating.setVisibility(View.INVISIBLE);
        holder.extraBadge.setVisibility(View.INVISIBLE);

        holder.reviewRating.setVisibility(View.GONE);
        holder.reviewContainer.setVisibility(View.GONE);

        holder.highlightContainer.setVisibility(View.GONE);
        holder.userContainer.setVisibility(View.GONE);

        holder.highlightText.setVisibility(View.GONE);
        holder.countdownContainer.setVisibility(View.GONE);

        // Without a vintage the card keeps only its reset state, title and subtitle. The method
        // returns before the click listener and the feedback button are set up.
        if (item.vintage == null) {
            return;
        }
        VintageBackend vintage = item.vintage;
        // A fresh single-thread executor runs one DispatchTask for this vintage and holder.
        // shutdown() stops new submissions but still lets that task run to completion.
        ExecutorService mainMiscExecutor = Executors.newSingleThreadExecutor();
        mainMiscExecutor.execute(new DispatchTask(vintage, holder, 12));
        mainMiscExecutor.shutdown();
        Uri bestImageUri = null;
        // Background choice: the winery's background image is preferred. The region image is tried
        // only when the winery has no background_image at all. If a field exists but getImageUri
        // returns null, bestImageUri stays null and the default below is used.
        if (vintage.wine != null && vintage.wine.winery != null && vintage.wine.winery.background_image != null) {
            bestImageUri = VintageHelper.getImageUri(vintage.wine.winery.background_image);
            if (bestImageUri != null) {
                ImageRequest request = ImageLoader.get().load(bestImageUri);
                request.centerCrop();
                request.fit();
                request.into(holder.backgroundImage, null);
            }
        } else if (vintage.wine != null && vintage.wine.region != null && vintage.wine.region.background_image != null) {
            bestImageUri = VintageHelper.getImageUri(vintage.wine.region.background_image);
            if (bestImageUri != null) {
                ImageRequest request = ImageLoader.get().load(bestImageUri);
                request.centerCrop();
                request.fit();
                request.into(holder.backgroundImage, null);
            }
        }

        // Fallback background derived from the vintage itself, loaded without fade into a callback
        // target rather than straight into the view.
        if (bestImageUri == null) {
            Uri defaultImageUri = VintageHelper.getDefaultBackgroundUri(vintage);
            ImageView imageView = holder.backgroundImage;
            ImageRequest request = ImageLoader.get().load(defaultImageUri);
            request.noFade = true;
            // Picasso holds its target weakly: the view keeps this one until its next load
            MoodImageCallback moodImage = new MoodImageCallback(imageView);
            imageView.setTag(moodImage);
            request.intoTarget(moodImage);
        }
        // Exactly one of the label or bottle views is shown below; both start hidden.
        holder.bottleImage.setVisibility(View.GONE);
        holder.labelContainer.setVisibility(View.GONE);

        // The view chosen here, label or bottle, is also handed to the click and feedback
        // listeners later. The image work is posted to the view's message queue, so it runs after
        // this bind returns.
        final Uri image = VintageHelper.getLabelImageUri(vintage);
        final ImageView clampedImage;
        if (image != null) {
            clampedImage = holder.labelImage;
            holder.labelContainer.setVisibility(View.VISIBLE);
            clampedImage.post(new DispatchRunnable(image, clampedImage, 20));
        } else {
            clampedImage = holder.bottleImage;
            holder.bottleImage.setVisibility(View.VISIBLE);
            clampedImage.post(new TaskRunnable(vintage, clampedImage, 13));
        }

        // Cleared first, so a field whose data is missing does not show the previous card's text.
        holder.wineName.setText("");
        holder.wineryName.setText("");
        holder.regionCountry.setText("");

        if (vintage.wine != null) {
            holder.wineName.setText(VintageHelper.getWineName(item.vintage));
            if (vintage.wine.winery != null) {
                holder.wineryName.setText(vintage.wine.winery.getName());
            }
            // The flag needs only a country code. The "region, country" line also needs a region
            // name and resolves the country name from the code.
            if (vintage.wine.region != null && !android.text.TextUtils.isEmpty(vintage.wine.region.getCountry())) {
                holder.countryFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(holder.countryFlag.getContext(), vintage.wine.region.getCountry()));
                if (!android.text.TextUtils.isEmpty(vintage.wine.region.getName())) {
                    holder.regionCountry.setText(holder.regionCountry.getResources().getString(R.string.region_country, vintage.wine.region.getName(), CountryRepository.getCountryNameByCode(vintage.wine.region.getCountry())));
                }
            }
        }

        holder.priceView.setVisibility(View.GONE);
        holder.discountedFromPrice.setVisibility(View.GONE);
        PriceBadgeBinder.hideBadges(holder.priceBadges);

        // These stay null when no usable price data exists. The deal block's bindPrice and the
        // click listener below both read them.
        PriceAvailabilityBackend localPrice = null;
        Long id = null;

        // Price selection: use the entry keyed by this vintage's id if there is one, otherwise the
        // first key the map's iterator yields. For example, with entries {7, 9} and vintage id 9
        // the entry for 9 is used; with vintage id 5 the first iterated key wins. loadSuperCard
        // stores prices with the same rule, so the stored and shown prices match.
        if (item.priceInfo != null && item.priceInfo.market != null && item.priceInfo.market.currency != null && item.priceInfo.vintages != null && !item.priceInfo.vintages.isEmpty()) {
            if (item.priceInfo.vintages.containsKey(vintage.getId())) {
                localPrice = item.priceInfo.vintages.get(vintage.getId());
                id = vintage.getId();
            } else {
                Iterator<Long> it = item.priceInfo.vintages.keySet().iterator();
                id = it.next();
                localPrice = item.priceInfo.vintages.get(id);
            }

            if (localPrice != null) {
                if (localPrice.price != null) {
                    // The price is shown only when its type is one of the helper's best-price
                    // types; otherwise the price view stays hidden.
                    if(PriceAvailabilityHelper.bestPriceTypes.contains(localPrice.price.type)){
                        holder.priceView.setPrice(localPrice.price.amount, item.priceInfo.market.currency);
                        bindPrice(id, holder, localPrice.price.discounted_from, item.priceInfo.market.currency);
                        holder.priceView.setOnClickListener(new com.stripe.android.view.a_2(this, localPrice, 24));
                        holder.priceView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        holder.noteText.setText(null);

        holder.cardBackground.setBackgroundColor(holder.cardBackground.getContext().getColor(R.color.glass_light));

        // Hidden but still taking space, so the highlight row keeps its layout when there is no
        // icon.
        holder.highlightIcon.setVisibility(View.INVISIBLE);

        if (item.iconRes != null) {
            holder.highlightIcon.setVisibility(View.VISIBLE);
            //load the icon from the drawable res; deal cards get it tinted
            holder.highlightIcon.setImageDrawable(ContextCompat.getDrawable(holder.highlightIcon.getContext(), item.iconRes));

            // For the deal card a second copy of the drawable is loaded and tinted, replacing the
            // untinted one set just above.
            if (AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(item.cardType)) {
                Drawable drawable = ContextCompat.getDrawable(holder.highlightIcon.getContext(), item.iconRes);
                if(drawable != null) {
                    drawable.setTint(holder.highlightIcon.getContext().getColor(R.color.barrel));
                    holder.highlightIcon.setImageDrawable(drawable);
                }
            }
        }

        holder.userImage.setVisibility(View.GONE);

        // Deal cards get their own colors, the country manager, the offer text, the checkout
        // discount and a countdown. Every other type instead shows a helpful community review when
        // one has been fetched.
        if (AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(item.cardType)) {
            holder.cardBackground.setBackgroundColor(holder.cardBackground.getContext().getColor(R.color.cork_bright));
            holder.headerBackground.setBackgroundColor(holder.headerBackground.getContext().getColor(R.color.barrel_bright));
            holder.noteText.setText(null);
            if (countryManager != null && countryManager.user != null) {
                holder.managerName.setText(countryManager.user.getAlias());
                holder.userImage.setVisibility(View.VISIBLE);
                ImageRequest request = ImageLoader.get().load(VintageHelper.getVariationUri(countryManager.user.image.variations));
                request.fit();
                request.centerCrop();
                request.placeholder(PicassoHelper.getUserPlaceholderImage());
                request.transform(PicassoHelper.profileImageTransformation);
                request.error(PicassoHelper.getUserPlaceholderImage());
                request.into(holder.userImage, null);
                holder.userContainer.setVisibility(View.VISIBLE);
            }

            if (item.metadata != null && item.metadata.checkout_price != null) {
                if (item.metadata.checkout_price.deal != null && item.metadata.checkout_price.deal.promo_page_information != null) {
                    holder.noteText.setText(item.metadata.checkout_price.deal.promo_page_information.offer_title);
                    holder.reviewContainer.setVisibility(View.VISIBLE);
                }
                // Uses the id picked in the price block, so availability badges are bound only if
                // that block found an entry. The struck-through price here overrides any one set
                // earlier.
                if (item.metadata.checkout_price.discount_from_price != null) {
                    bindPrice(id, holder, item.metadata.checkout_price.discount_from_price, item.metadata.checkout_price.currency);
                }
                // Date millis do not depend on a time zone, so this is simply the current instant.
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                long currentTimeInMilis = c.getTimeInMillis();
                Date date = new Date(currentTimeInMilis);
                // The countdown appears only while the offer end date lies in the future.
                if (item.metadata.checkout_price.deal != null && item.metadata.checkout_price.deal.promo_page_information != null && item.metadata.checkout_price.deal.promo_page_information.offer_end_date != null && item.metadata.checkout_price.deal.promo_page_information.offer_end_date.after(date)) {
                    holder.countdownContainer.setVisibility(View.VISIBLE);
                    holder.highlightContainer.setVisibility(View.VISIBLE);
                    // With a day or more left the text is set once. With less than a day left, a
                    // timer is also started with the remaining time. For example, 30 hours left
                    // gives static text only, while 5 hours left starts PromoCountdownTimer with
                    // 18,000,000 ms.
                    if ((item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime() - date.getTime()) >= TimeUnit.DAYS.toMillis(1)) {
                        holder.countdownText.setText(formatCountdown(holder.countdownText.getResources(), item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
                    } else {
                        holder.countdownText.setText(formatCountdown(holder.countdownText.getResources(), item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
                        // Cancel the adapter's previous timer first, so only one timer runs even
                        // when several deal cards bind in turn.
                        if(countdown != null) {
                            countdown.cancel();
                            countdown = null;
                        }
                        // The remaining milliseconds until the offer ends; the round trip through
                        // String gives back the same long value.
                        long d = Long.parseLong(String.valueOf(item.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime() - date.getTime()));
                        countdown = new PromoCountdownTimer(this,d, holder, item);
                        countdown.start();
                    }
                }
            }
        } else {
            // Null until a review fetch for this exact item instance has succeeded. Until then the
            // review section stays hidden.
            ReviewBackend helpfulReview = helpfulReviews.get(item);
            if (helpfulReview != null) {
                holder.reviewRating.setText(TextUtils.getRatingString(helpfulReview.getRating()));
                holder.reviewRating.setVisibility(View.VISIBLE);
                holder.userImage.setVisibility(View.VISIBLE);
                ReviewViewHelper.setUserNameAndBadge(helpfulReview, holder.reviewerName, holder.userImage, null);
                holder.reviewContainer.setVisibility(View.VISIBLE);
                if (helpfulReview.getNote() != null) {
                    String noteText = helpfulReview.getNote();
                    Matcher matcher = newlinePattern.matcher(noteText);

                    // Collapses blank-line runs so that paragraphs are separated by a single line
                    // break.
                    noteText = matcher.replaceAll("$1");
                    holder.noteText.setText(noteText);
                    // The formatter's output is read back from the view, so the span below wraps
                    // the formatted text.
                    TextFormatter.getInstance().format(holder.noteText, false);

                    CharSequence closerNoteText = holder.noteText.getText();

                    SpannableString ss = new SpannableString(closerNoteText);
                    // measure(0, 0) uses UNSPECIFIED for both axes, which gives the rating badge's
                    // natural width. The first-line indent is that width plus 4 dp, so the note
                    // text starts beside the badge. For example, 60 px plus 8 px at density 2
                    // gives 68 px; later lines get no margin.
                    holder.reviewRating.measure(0, 0);
                    float width = holder.reviewRating.getMeasuredWidth();
                    int indent = (int) (width + ViewUtils.dipToPixelNew(holder.noteText.getContext(), 4 /* dp */));

                    // The span covers the first character, so an empty note must be skipped.
                    if (ss.length() > 0) {
                        ss.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.noteText.setText(ss);
                }
            }
        }

        // Set during loading by applyCardStyle or applyHighlights. The highlight row shows only
        // when the text is non-empty.
        if (!android.text.TextUtils.isEmpty(item.highlightText)) {
            holder.highlightText.setText(item.highlightText);
            holder.highlightText.setVisibility(View.VISIBLE);
            holder.highlightContainer.setVisibility(View.VISIBLE);
        }

        // localPrice may be null when no price entry was found.
        holder.itemView.setOnClickListener(new SupercardVintageClickListener(this, item, clampedImage, localPrice));

        holder.feedbackButton.setVisibility(View.GONE);
        holder.feedbackButton.setOnClickListener(null);
        SignalTypeManager signalTypeManager = SignalTypeManager.getInstance();
        if (signalTypeManager.wineSignalsReady) {
            holder.feedbackButton.setVisibility(View.VISIBLE);
            if (signalTypeManager.isWinePositive(item.uuid)) {
                holder.feedbackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_positive_response, 0, 0, 0);
                holder.feedbackButton.setText(R.string.you_like_this_recommendation);
                holder.feedbackButton.setBackgroundColor(holder.feedbackButton.getContext().getColor(R.color.cash_bright));
            } else {
                holder.feedbackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
                holder.feedbackButton.setText(R.string.do_you_like_this_recommendation);
                holder.feedbackButton.setBackgroundColor(holder.feedbackButton.getContext().getColor(R.color.glass_backdrop));
                holder.feedbackButton.setOnClickListener(new NavClickListener(this, item, vintage, clampedImage, 2));
            }
        }
    }

    /**
     * Availability badges are loaded from the local database by id and bound only when the id is
     * non-null. The "discounted from" price is shown struck through, in the app locale, only when
     * it is positive; zero or null leaves that view as it was.
     */
    public final void bindPrice(Long variantId, VintageViewHolder holder, Float discountedFrom, Currency currency) {
        if (variantId != null) {
            PriceBadgeBinder.bindAvailability(AppDatabaseHelper.getPriceAvailabilityDao2().load(variantId), holder.priceBadges);
        }
        if (discountedFrom != null && discountedFrom > 0) {
            holder.discountedFromPrice.setText(TextUtils.avgPriceFormatter(discountedFrom, currency, LocaleProvider.getInstance().getLocale()));
            holder.discountedFromPrice.setPaintFlags(holder.discountedFromPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.discountedFromPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same string is sent as the band type in the show-band analytics event.
     */
    @Override
    public final String getTrackingName() {
        return "Today-supercard";
    }

    /**
     * Starts one asynchronous helpful-review request for each item that has a vintage with a wine
     * and no stored review yet. A non-numeric or empty year is sent as null. On a successful,
     * non-empty response the first review is stored for that item and setProgress gets the item's
     * index in the given list. Failures are ignored, so a later call with the same item requests
     * again. The lock covers only issuing the requests, not the callbacks.
     */
    public final synchronized void fetchHelpfulReviews(final List<SuperCardItem> helpfulItems) {
        if (!helpfulItems.isEmpty()) {
            for (final SuperCardItem item : helpfulItems) {
                final VintageBackend vintage = item.vintage;
                if (vintage != null && vintage.wine != null) {
                    Integer vintageYear = null;
                    if (!android.text.TextUtils.isEmpty(vintage.getYear()) && !android.text.TextUtils.isEmpty(vintage.getYear())) {
                        try {
                            vintageYear = Integer.parseInt(vintage.getYear(), 10);
                        } catch (NumberFormatException ignored) {

                        }
                    }
                    if (!helpfulReviews.containsKey(item)) {
                        Call<List<ReviewBackend>> helpfulCommunityWineReviews = AccountSession.getInstance().getRestInterface().getHelpfulCommunityWineReviews(vintage.wine.getId(), vintageYear, 1);
                        helpfulCommunityWineReviews.enqueue(new Callback<List<ReviewBackend>>() {
                            @Override
                            public void onResponse(final Call<List<ReviewBackend>> call, final Response<List<ReviewBackend>> apiResponse) {
                                if (apiResponse.isSuccessful() && apiResponse.body() != null && !apiResponse.body().isEmpty()) {
                                    helpfulReviews.put(item, apiResponse.body().get(0));
                                    setProgress(helpfulItems.indexOf(item));
                                }
                            }

                            @Override
                            public void onFailure(final Call<List<ReviewBackend>> call, final Throwable throwable) {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Expects a non-null vintage and does nothing without a ranking. It tries the global, country,
     * region and winery rankings in that order and keeps the first whose percent is between 1 and
     * 9. The last three tiers also need the matching name. For example, global 150 of 1000 (15) is
     * skipped and country 40 of 800 (5) gives the country text. When a text results, the rating
     * icon replaces any icon set earlier.
     */
    public final void applyHighlights(final Resources res, final VintageBackend vintage, final SuperCardItem item) {
        if (vintage.ranking != null) {
            String regionName = null;
            String countryName = null;
            String wineryName = null;
            if (vintage.wine != null) {
                if (vintage.wine.region != null) {
                    // The country code is turned into a display name in the app's locale, for
                    // example the code "FR" shown in an English locale.
                    countryName = vintage.wine.region.getCountry() == null ? null : new Locale(LocaleProvider.getInstance().getLocale().getLanguage(), vintage.wine.region.getCountry()).getDisplayCountry(LocaleProvider.getInstance().getLocale());
                    regionName = vintage.wine.region.getName();
                }

                if (vintage.wine.winery != null) {
                    wineryName = vintage.wine.winery.getName();
                }
            }

            final VintageRanking ranking = vintage.ranking;
            if (ranking.getGlobal() != null && rankPercent(ranking.getGlobal()) > 0 && rankPercent(ranking.getGlobal()) < 10) {
                item.highlightText = res.getString(R.string.highlights_top_rated_global, rankPercent(ranking.getGlobal()));
            } else if (ranking.getCountry() != null && rankPercent(ranking.getCountry()) > 0 && rankPercent(ranking.getCountry()) < 10 && countryName != null) {
                item.highlightText = res.getString(R.string.highlights_top_rated, rankPercent(ranking.getCountry()), countryName);
            } else if (ranking.getRegion() != null && rankPercent(ranking.getRegion()) > 0 && rankPercent(ranking.getRegion()) < 10 && regionName != null) {
                item.highlightText = res.getString(R.string.highlights_top_rated, rankPercent(ranking.getRegion()), regionName);
            } else if (ranking.getWinery() != null && rankPercent(ranking.getWinery()) > 0 && rankPercent(ranking.getWinery()) < 10 && wineryName != null) {
                item.highlightText = res.getString(R.string.highlights_top_rated_winery, rankPercent(ranking.getWinery()), wineryName);
            }
            if (item.highlightText != null) {
                item.iconRes = R.drawable.ic_social_rating_20;
            }
        }
    }

    /**
     * Turns rank/total into a whole percent clamped to 1..99. For example, 3 of 1000 (0.3%)
     * becomes 1, 995 of 1000 (99.5%) becomes 99, and 45 of 1000 rounds to 5. When the rank exceeds
     * the total or the total is not positive, the result is -100, which the callers'
     * greater-than-zero check rejects.
     */
    public final int rankPercent(final RankingItem ranking) {
        float percent = -1;
        if (ranking.rank <= ranking.total && ranking.total > 0) {
            percent = (float) ranking.rank / ranking.total;
            if (Math.round(percent * 100) <= 1) {
                percent = 0.01f;
            } else if (Math.round(percent * 100) >= 99) {
                percent = 0.99f;
            }
        }
        return Math.round(percent * 100);
    }

    /**
     * The network work runs only while the shared map is empty. A failed first load leaves it
     * empty, so the next call tries again. The callback always receives either the item for
     * contentSource or onError.
     */
    public final void loadSuperCard(final AnalyticsSource contentSource, final LoadCallback callback) {
        if (superCardsByType.isEmpty()) {
            //we must load several calls to the API to execute this one fetch
            try {
                Call<SuperCardResponse> superCardCall = AccountSession.getInstance().getRestInterface().getSuperCards();
                Response<SuperCardResponse> result = superCardCall.execute();
                if (result.isSuccessful() && result.body() != null && result.body().cards != null && !result.body().cards.isEmpty()) {
                    List<Card> cards = result.body().cards;
                    // Each card is handled in order; an exception stops the loop, but items
                    // already stored stay in the map.
                    for (int i = 0; i < cards.size(); i++) {
                        Card c = cards.get(i);

                        SuperCardItem item = new SuperCardItem();
                        item.cardType = c.cardType;
                        item.priceInfo = c.price;
                        item.metadata = c.metadata;
                        item.vintage = c.vintage;
                        item.userVintage = c.user_vintage;

                        // Cards that carry only a user vintage take its vintage, so they can still
                        // be shown.
                        if(item.vintage == null && item.userVintage != null && item.userVintage.vintage != null) {
                            item.vintage = item.userVintage.vintage;
                        }

                        // A card without any vintage is dropped, so a band of that type ends in
                        // onError.
                        if (item.vintage != null) {
                            VintageHelper.prepareVintage(item.vintage, false);
                            // Styling needs resources; without an activity the item is stored with
                            // no highlight or icon.
                            if (this.activity != null) {
                                applyCardStyle(this.activity.getResources(), item);
                            }

                            superCardsByType.put(c.cardType, item);

                            //This block stores price data.
                            if(item.priceInfo != null && item.priceInfo.market != null && item.priceInfo.market.currency != null && item.priceInfo.vintages != null && !item.priceInfo.vintages.isEmpty() && item.vintage != null) {
                                PriceAvailabilityBackend localPrice = null;
                                Long id = null;

                                // The same rule as in binding: the vintage's own id if present,
                                // otherwise the first iterated key. The chosen entry is stored
                                // together with the market.
                                if (item.priceInfo.vintages.containsKey(item.vintage.getId())) {
                                    localPrice = item.priceInfo.vintages.get(item.vintage.getId());
                                    id = item.vintage.getId();
                                } else {
                                    Iterator<Long> it = item.priceInfo.vintages.keySet().iterator();
                                    id = it.next();
                                    localPrice = item.priceInfo.vintages.get(id);
                                }
                                PriceAvailabilityHelper.storePriceAvailability(id,localPrice,item.priceInfo.market);
                            }
                            //End priceBlock

                            try {
                                // The deal card also needs the country manager. It is requested
                                // with the saved country (default empty, which skips the request)
                                // and state (may be null). An IOException here is swallowed, so
                                // the item stays stored without a manager.
                                if (AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(item.cardType)) {
                                    String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
                                    String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
                                    if (!android.text.TextUtils.isEmpty(country)) {
                                        Call<CountryManager> countryCall = AccountSession.getInstance().getRestInterface().getCountryManager(country, country, state);
                                        Response<CountryManager> countryResponse = countryCall.execute();
                                        if (countryResponse.isSuccessful()) {
                                            countryManager = countryResponse.body();
                                        }
                                    }
                                }
                            } catch (IOException ex) {
                                //pass through
                            }

                            // Only issues the review request. The response arrives later, so the
                            // first bind of this item may show no review.
                            synchronized (this) {
                                fetchHelpfulReviews(Arrays.asList(item));
                            }
                        }
                    }
                }

            } catch (Exception wtf) {
                // Any failure, including the main request's IOException, is only logged; the
                // lookup below still runs.
                Log.e("g0", "Exception: ", wtf);
            }
        }

        // Types the response did not provide, or whose card had no vintage, reach onError.
        SuperCardItem superCardItem = superCardsByType.get(contentSource);
        if (superCardItem == null) {
            callback.onError();
        } else {
            callback.deliverResult(superCardItem);
        }
    }

    /**
     * Sets the icon and highlight per card type. Toplist types always get an icon, but get text
     * only when the toplist name and rank exist. The ML type always gets both. Regional style gets
     * both only with more than 2 ratings and an average of at least 3.8, so 3 ratings at 4.0
     * qualify and 2 ratings never do. The deal type gets only an icon; its countdown is built at
     * bind time.
     */
    public final void applyCardStyle(final Resources resources, final SuperCardItem card) {
        if (AnalyticsSource.SUPER_CARD_NUMBER_ONE_WINE.equals(card.cardType) || AnalyticsSource.SUPER_CARD_TOPLIST.equals(card.cardType)) {
            card.iconRes = R.drawable.ic_toplist_24;
            if (card.metadata != null && card.metadata.toplist != null && !android.text.TextUtils.isEmpty(card.metadata.toplist.getName()) && card.metadata.toplistRank != null) {
                card.highlightText = resources.getString(R.string.ranked_x_in_y, card.metadata.toplistRank, card.metadata.toplist.getName());
            }
        } else if (AnalyticsSource.SUPER_CARD_ML_RECOMMENDATION.equals(card.cardType)) {
            card.iconRes = R.drawable.ic_magic_24;
            card.highlightText = resources.getString(R.string.based_on_your_taste_and_the_magic_of_deep_soltator_knowledge);
        } else if (AnalyticsSource.SUPER_CARD_FAVORITE_REGIONAL_STYLE.equals(card.cardType)) {
            if (card.metadata != null && card.metadata.user_wine_style != null && card.metadata.user_wine_style.getRatings_count() > 2 && card.metadata.user_wine_style.getRatings_average() >= 3.8) {
                card.iconRes = R.drawable.ic_your_style_24;
                card.highlightText = resources.getString(R.string.one_of_your_favorite_styles_x_ratings_with_an_average_rating_of_y, card.metadata.user_wine_style.getRatings_count(), card.metadata.user_wine_style.getRatings_average());
            }
        } else if (AnalyticsSource.SUPER_CARD_BEST_FROM_YOUR_WISH_LIST.equals(card.cardType)) {
            card.iconRes = R.drawable.ic_wishlisted_24;
            // A ranking highlight wins and also swaps in the rating icon. Only when none applies
            // does the wish-list date text follow, formatted in the device's default locale, or
            // the plain text when there is no date.
            applyHighlights(resources, card.vintage, card);
            if (card.highlightText == null) {
                if (card.metadata != null && card.metadata.wishlisted_at != null) {
                    card.highlightText = resources.getString(R.string.you_wish_listed_this_wine_in_x, new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(card.metadata.wishlisted_at));
                } else {
                    card.highlightText = resources.getString(R.string.you_wish_listed_this_wine);
                }
            }
        } else if (AnalyticsSource.SUPER_CARD_WORTH_TASTING_AGAIN.equals(card.cardType)) {
            card.iconRes = R.drawable.ic_best_vintage_24;
            // Same priority as the wish-list case. The fallback shows the user's earlier rating
            // with one decimal (4.25 gives "4.3" with the default locale's decimal sign) and the
            // review date in the app locale.
            applyHighlights(resources, card.vintage, card);
            if (card.highlightText == null) {
                //what was your rating last time?
                if (card.userVintage != null && card.userVintage.review != null && card.userVintage.review.getRating() > 0 && card.userVintage.review.getCreated_at() != null) {
                    card.highlightText = resources.getString(R.string.you_rated_this_wine_x_in_y, String.format("%.1f", card.userVintage.review.getRating()), new SimpleDateFormat("MMMM dd, yyyy", LocaleProvider.getInstance().getLocale()).format(card.userVintage.review.getCreated_at()));
                } else {
                    //or give basic message
                    card.highlightText = resources.getString(R.string.best_of_the_wines_you_tasted);
                }
            }
        } else if (AnalyticsSource.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(card.cardType)) {
            card.iconRes = R.drawable.ic_timer_24;
        }
    }

    /**
     * Splits the time left into days, hours, minutes and seconds. Under a day it gives "hours :
     * minutes". At 1 day, or at exactly 2 days and 0 hours, it uses the one-day form, where 2 days
     * and 0 hours counts as 24 hours. Otherwise it gives days and hours. For example, 26h30m gives
     * the one-day form with 2 hours, 48h10m gives it with 24 hours, and 73h gives 3 days 1 hour.
     * The plural form is chosen by the hour count.
     */
    public final String formatCountdown(final Resources resources, final long endTime) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long currentTimeInMilis = c.getTimeInMillis();
        final long diff = endTime - currentTimeInMilis;

        long days = TimeUnit.MILLISECONDS.toDays(diff);
        long hours = TimeUnit.MILLISECONDS.toHours(diff) % TimeUnit.DAYS.toHours(1);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % TimeUnit.HOURS.toMinutes(1);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % TimeUnit.MINUTES.toSeconds(1);

        String timeString = String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);

        if (days == 0) {
            return resources.getQuantityString(R.plurals.n_hrs, (int) hours, hours) + " : " + resources.getQuantityString(R.plurals.n_mins, (int) minutes, minutes);
        } else if (days == 1 || (days == 2 && hours == 0)) {
            hours = days == 2 ? 24 : hours;
            return resources.getQuantityString(R.plurals.market_1_day_y_hours_plural, (int) hours, hours);
        }
        return resources.getQuantityString(R.plurals.market_z_days_y_hours_plural, (int) hours, days, hours);
    }

    /**
     * True only when the remote config value stored under the flag's name equals "test", ignoring
     * case, and the app language is English. A null config value gives false.
     */
    public final boolean isTestMode(FeatureFlag flag) {
        FirebaseHelper fHelper = FirebaseHelper.getInstance();
        return "test".equalsIgnoreCase(fHelper.getConfigValue(flag.toString())) && LocaleProvider.getInstance().getLanguage().equalsIgnoreCase("en");
    }
}
