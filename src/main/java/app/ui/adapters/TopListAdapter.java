/*
 * Adapter for a RecyclerView of ranked top-list cards. Each card shows one list item's vintage:
 * position number, winery, wine name and year, region and flag, average rating, image, wish-list
 * state, cellar count, rank trend and price. It also shows up to three reviews looked up by
 * vintage id in a map the host supplies. Wish-list state and cellar counts come from maps passed
 * in, and the buy price and top-list type are read from the local greenDAO database on each bind.
 * Taps on reviewer names, avatars or follower text open that user's profile, and taps on a review
 * row open its comment feed. The host passed in must be a TopListScreenFragment.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.WineListResultActivity.ReviewHelper;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.EllipsizingTextView;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import callbacks.HostCallbacks;
import app.database.AppDatabaseHelper;
import app.errors.ParseException2;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.locale.LocaleProvider;
import app.misc.ImageFileUtils;
import app.misc.PriceAvailabilityHelper;
import app.misc.TextFormatter;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.navigation.ActivityLauncher;
import pricing.DialogHelper;
import pricing.PriceClickListener;
import app.profile.TopListScreenFragment;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.misc.EventTracker;

import soltator.web.app.R;

/**
 * The adapter itself is the click listener for the review views built in onBindViewHolder, and
 * onClick tells them apart by view id.
 */
public final class TopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Read once at construction and compared with each review author's id, so the signed-in user's
     * own reviews get "you" texts and no profile links.
     */
    public final long currentUserId;
    public final FragmentActivity activity;
    /**
     * Used only in onClick, where it is cast to TopListScreenFragment to start activities.
     */
    public final HostCallbacks host;
    public final ArrayList<TopListItem> items;
    public final ReviewHelper helper;
    /**
     * Formats the average rating with the locale from LocaleProvider at construction time.
     */
    public final NumberFormat ratingFormat;
    /**
     * Passed to each PriceClickListener so price taps can be tracked.
     */
    public EventTracker actionListener;
    /**
     * Not set by the constructor. While it is null, or has no entry for a card's vintage id, that
     * card shows no reviews.
     */
    public Map<Long, List<Review>> reviewsByVintageId;
    /**
     * Looked up by vintage id on every bind. A missing key or a false value both show the "add to
     * wish list" state.
     */
    public Map<Long, Boolean> wishListedByVintageId;
    /**
     * Looked up by vintage id on every bind. Only a count above zero is shown.
     */
    public Map<Long, Integer> cellarCountByVintageId;
    /**
     * When null, no price lookup runs on bind: the buy button is hidden, the price text is blanked
     * and the wish-list check is shown.
     */
    public final DialogHelper priceClickHandler;

    /**
     * Stable ids are the vintage ids, so RecyclerView treats two items with the same vintage as
     * the same row. Each item's vintage should be present and unique in the list.
     */
    @Override
    public final long getItemId(final int i) {
        return this.items.get(i).getVintage().getId();
    }

    /**
     * Keeps the given list and maps by reference, so later changes to them show on the next bind.
     */
    public TopListAdapter(final ArrayList<TopListItem> items, final FragmentActivity activity, final HostCallbacks host, final DialogHelper priceClickHandler, final Map<Long, Boolean> wishListedByVintageId, final Map<Long, Integer> cellarCountByVintageId, final EventTracker actionListener) {
        this.activity = activity;
        this.items = items;
        this.host = host;
        this.actionListener = actionListener;
        this.helper = new ReviewHelper();
        (this.ratingFormat = NumberFormat.getInstance(LocaleProvider.getInstance().getLocale())).setRoundingMode(RoundingMode.HALF_DOWN);
        // Exactly one fraction digit, with HALF_DOWN rounding set just above. For example, 4.25
        // becomes "4.2" instead of "4.3", while 4.26 still becomes "4.3".
        this.ratingFormat.setMinimumFractionDigits(1);
        this.ratingFormat.setMaximumFractionDigits(1);
        this.currentUserId = CoreApplication.getCurrentUserId();
        // Lets RecyclerView match rows across data changes by the ids from getItemId.
        this.setHasStableIds(true);
        // For every item whose vintage has an image with a variations URI, that URI is passed to
        // ImageFileUtils.evictUriImage before any card is bound.
        final Iterator<TopListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            final TopListItem item;
            if ((item = iterator.next()).getVintage() != null) {
                final WineImageBackend image;
                if ((image = item.getVintage().image) != null && VintageHelper.getVariationsUri(image.variations) != null) {
                    ImageFileUtils.evictUriImage(VintageHelper.getVariationsUri(image.variations));
                }
            }
        }
        this.priceClickHandler = priceClickHandler;
        this.wishListedByVintageId = wishListedByVintageId;
        this.cellarCountByVintageId = cellarCountByVintageId;
    }

    /**
     * The view type argument is ignored, so every row uses the same toplist_card_item layout. All
     * view lookups happen once here, so binds do not search the view tree again.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final TopListViewHolder topListViewHolder = new TopListViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.toplist_card_item, viewGroup, false));
        topListViewHolder.centerLayout = (RelativeLayout)topListViewHolder.itemView.findViewById(R.id.center_layout);
        topListViewHolder.countText = (TextView)topListViewHolder.itemView.findViewById(R.id.wineTips_count_txt_for_toplists);
        topListViewHolder.itemView.findViewById(R.id.userName);
        topListViewHolder.itemView.findViewById(R.id.user_rating);
        topListViewHolder.regionText = (TextView)topListViewHolder.itemView.findViewById(R.id.wineTips_wineRegion_txt);
        topListViewHolder.countryIcon = (ImageView)topListViewHolder.itemView.findViewById(R.id.country_icon_imageview);
        topListViewHolder.itemView.findViewById(R.id.ratings_inCommon_txt);
        topListViewHolder.wineImage = (ImageView)topListViewHolder.itemView.findViewById(R.id.wine_img);
        topListViewHolder.wineryNameText = (TextView)topListViewHolder.itemView.findViewById(R.id.wineTips_wineryName_txt);
        topListViewHolder.wineNameText = (TextView)topListViewHolder.itemView.findViewById(R.id.wineTips_wineName_txt);
        topListViewHolder.avgRatingText = (TextView)topListViewHolder.itemView.findViewById(R.id.winetips_AvgRatings_txt);
        topListViewHolder.totalRatingsText = (TextView)topListViewHolder.itemView.findViewById(R.id.total_ratingText);
        topListViewHolder.avgRatingBar = (RatingBar)topListViewHolder.itemView.findViewById(R.id.avg_rating_bar);
        topListViewHolder.wishListCheck = (CheckedTextView)topListViewHolder.itemView.findViewById(R.id.add_to_wishlist);
        topListViewHolder.likeMindedLayout = (RelativeLayout)topListViewHolder.itemView.findViewById(R.id.likeMindedUser_Layout);
        topListViewHolder.itemView.findViewById(R.id.wineTips_count_txt);
        topListViewHolder.divider = topListViewHolder.itemView.findViewById(R.id.divider1);
        topListViewHolder.commentsLayout = (LinearLayout)topListViewHolder.itemView.findViewById(R.id.recommendation_relExp_layout);
        topListViewHolder.trendImage = (ImageView)topListViewHolder.itemView.findViewById(R.id.imgTrend);
        topListViewHolder.cellarCountText = (TextView)topListViewHolder.itemView.findViewById(R.id.txtCellarCount);
        topListViewHolder.avgPriceText = (TextView)topListViewHolder.itemView.findViewById(R.id.avg_price_val_textView);
        topListViewHolder.buyButton = (FancyPriceView)topListViewHolder.itemView.findViewById(R.id.toplist_item_buy_button);
        topListViewHolder.cardLayout = (RelativeLayout)topListViewHolder.itemView.findViewById(R.id.recommendationCard_mainLayout);
        return topListViewHolder;
    }

    /**
     * Builds the whole card for position n. Every view whose visibility or content depends on the
     * item is set on both branches, because recycled holders keep whatever the last bind left.
     * Visibility values 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final TopListViewHolder topListViewHolder;
        final TopListItem topListItem = this.items.get(n);
        // Review rows added by an earlier bind of this recycled holder are removed first.
        // Otherwise old reviews would pile up and the child indexes used for rounded backgrounds
        // would be off.
        if ((topListViewHolder = (TopListViewHolder)viewHolder).commentsLayout.getChildCount() > 0) {
            topListViewHolder.commentsLayout.removeAllViews();
        }
        // The position tag lets click handling read which row the card belongs to.
        topListViewHolder.cardLayout.setTag(R.id.position, (Object)n);
        if (topListItem.getVintage() != null) {
            final VintageBackend vintage = topListItem.getVintage();
            topListViewHolder.divider.setVisibility(8);
            topListViewHolder.likeMindedLayout.setVisibility(8);
            topListViewHolder.countText.setVisibility(0);
            // The rank number shown is the adapter position plus one, so position 0 shows "1", not
            // the item's rank field.
            topListViewHolder.countText.setText(String.valueOf(n + 1));
            if (vintage != null) {
                if (vintage.wine != null && vintage.wine.winery != null && !TextUtils.isEmpty(vintage.wine.winery.getName())) {
                    topListViewHolder.wineryNameText.setVisibility(0);
                    topListViewHolder.wineryNameText.setText(vintage.wine.winery.getName());
                }
                else {
                    topListViewHolder.wineryNameText.setVisibility(8);
                }
                if (vintage.wine != null) {
                    // With no year the name is shown alone. Otherwise the year is appended after a
                    // space, for example "Reserva 2015".
                    if (TextUtils.isEmpty((CharSequence)vintage.getYear())) {
                        topListViewHolder.wineNameText.setText(vintage.wine.getName());
                    }
                    else {
                        topListViewHolder.wineNameText.setText(vintage.wine.getName() + " " + vintage.getYear());
                    }
                    // The region line shows when either the region name or the country code is
                    // non-empty. If both are empty, the text and the flag are hidden together.
                    if (vintage.wine.region != null && (!TextUtils.isEmpty(vintage.wine.region.getName()) || !TextUtils.isEmpty(vintage.wine.region.getCountry()))) {
                        topListViewHolder.regionText.setVisibility(0);
                        topListViewHolder.countryIcon.setVisibility(0);
                        // A null country code becomes an empty code. getDisplayCountry() with no
                        // argument names the country in the default display locale, not in the
                        // language passed to the constructor.
                        final String displayCountry = new Locale(LocaleProvider.getInstance().getLanguage(), vintage.wine.region.getCountry() != null ? vintage.wine.region.getCountry() : "").getDisplayCountry();
                        if (!TextUtils.isEmpty(vintage.wine.region.getName())) {
                            // For example, region "Rioja" with country code "es" shows as "Rioja,
                            // " followed by the country's display name.
                            topListViewHolder.regionText.setText(vintage.wine.region.getName() + ", " + displayCountry);
                        }
                        else {
                            topListViewHolder.regionText.setText(displayCountry);
                        }
                        topListViewHolder.countryIcon.setImageDrawable(ViewUtils.getCountryFlagDrawable(this.activity, vintage.wine.region.getCountry()));
                    }
                    else {
                        topListViewHolder.regionText.setVisibility(8);
                        topListViewHolder.countryIcon.setVisibility(8);
                    }
                }
                // The item is read again for the price section. It is the same object as
                // topListItem above.
                final TopListItem topListItem2 = this.items.get(n);
                final VintageBackend vintage2 = topListItem2.getVintage();
                if (vintage2 != null) {
                    // The vintage is stored on the button so the id can be resolved from the tag
                    // below, the same way for any of the vintage model types.
                    topListViewHolder.buyButton.setTag(R.id.vintage_id, (Object)vintage2);
                    final DialogHelper priceClickHandler = this.priceClickHandler;
                    if (priceClickHandler != null) {
                        final FancyPriceView buyButton = topListViewHolder.buyButton;
                        // Runs a database query on every bind to classify the list for tracking.
                        // The result is null when the top list is not stored locally.
                        final TrackingSource topListType = this.getTopListType(topListItem2.getTopListId());
                        final EventTracker actionListener = this.actionListener;
                        final Object tag = buyButton.getTag(R.id.vintage_id);
                        // The tag may hold any of several vintage models; resolve the vintage id from it
                        Long value;
                        if (tag instanceof UserVintageBackend) {
                            final Vintage userVintage = ((UserVintageBackend) tag).vintage;
                            if (userVintage != null) {
                                value = userVintage.getId();
                            } else {
                                value = null;
                            }
                        } else {
                            if (tag instanceof VintageBackend) {
                                value = ((VintageBackend) tag).getId();
                            } else {
                                if (tag instanceof Vintage) {
                                    value = ((Vintage) tag).getId();
                                } else {
                                    if (tag instanceof Long) {
                                        value = (Long) tag;
                                    } else {
                                        if (tag instanceof UserVintage) {
                                            value = ((UserVintage) tag).getVintage_id();
                                        } else {
                                            value = null;
                                        }
                                    }
                                }
                            }
                        }

                        // The listener is created even when it ends up unused, because the button
                        // stays hidden.
                        final PriceClickListener priceClickListener = new PriceClickListener(priceClickHandler, buyButton, topListType, actionListener);
                        if (value != null) {
                            // The price comes from the stored vintage, not the list item. The
                            // button shows only when that record has a market price whose type is
                            // in bestPriceTypes.
                            final Vintage vintage3 = AppDatabaseHelper.getVintageDao2().load(value);
                            final PriceAvailability priceAvailability = (vintage3 != null) ? vintage3.getPriceAvailability() : null;
                            if (priceAvailability != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityHelper.bestPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
                                // The button shows the market price amount with the record's
                                // currency. Only then does tapping it reach the price listener.
                                buyButton.setVisibility(0);
                                buyButton.setPrice(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                                buyButton.setOnClickListener((View.OnClickListener)priceClickListener);
                            }
                            else {
                                // The click listener is cleared along with hiding, so a recycled
                                // button cannot keep a listener from a previous card.
                                buyButton.setVisibility(8);
                                buyButton.setOnClickListener((View.OnClickListener)null);
                            }
                        }
                        else {
                            buyButton.setVisibility(8);
                            buyButton.setOnClickListener((View.OnClickListener)null);
                        }
                        // Price text is computed from the list item's vintage, not from the stored
                        // record used for the button.
                        try {
                            final String e = PriceAvailabilityHelper.getPriceText(vintage2, true);
                            topListViewHolder.avgPriceText.setText((CharSequence)e);
                            // The price text and the buy button never show together: the text is
                            // hidden whenever the button is visible, and shown otherwise.
                            topListViewHolder.avgPriceText.setVisibility((topListViewHolder.buyButton.getVisibility() == 0) ? 8 : 0);
                        }
                        catch (ParseException2 parseException2) {
                            // If the price cannot be parsed, both price views are hidden, even if
                            // the button was just made visible above.
                            topListViewHolder.buyButton.setVisibility(8);
                            topListViewHolder.avgPriceText.setVisibility(8);
                        }
                    }
                    else {
                        // The wish-list check is only made visible on these no-price paths. The
                        // priced path leaves its visibility as the layout or an earlier bind set
                        // it.
                        topListViewHolder.avgPriceText.setText((CharSequence)"");
                        topListViewHolder.wishListCheck.setVisibility(0);
                        topListViewHolder.buyButton.setVisibility(8);
                    }
                }
                else {
                    topListViewHolder.avgPriceText.setText((CharSequence)"");
                    topListViewHolder.wishListCheck.setVisibility(0);
                    topListViewHolder.buyButton.setVisibility(8);
                }
                // Stats with a positive average show the number, the bar and the count. A null or
                // zero average hides all three.
                final Statistics f = VintageHelper.getStatistics(vintage);
                if (f.ratingsAverage != null && f.ratingsAverage > 0.0f) {
                    topListViewHolder.avgRatingText.setVisibility(0);
                    topListViewHolder.avgRatingBar.setVisibility(0);
                    topListViewHolder.totalRatingsText.setVisibility(0);
                    // The same average drives both the one-decimal text and the star bar. The
                    // count picks the plural form, for example 1 gives the singular and 12 the
                    // plural string.
                    topListViewHolder.avgRatingText.setText((CharSequence)this.ratingFormat.format(f.ratingsAverage));
                    topListViewHolder.avgRatingBar.setRating((float)f.ratingsAverage);
                    topListViewHolder.totalRatingsText.setText((CharSequence)this.activity.getResources().getQuantityString(R.plurals.ratings_plural, f.ratingsCount.intValue(), new Object[] { f.ratingsCount }));
                }
                else {
                    // INVISIBLE rather than GONE, so the rating area keeps its space and the card
                    // layout does not shift between rated and unrated wines.
                    topListViewHolder.avgRatingText.setVisibility(4);
                    topListViewHolder.avgRatingBar.setVisibility(4);
                    topListViewHolder.totalRatingsText.setVisibility(4);
                }
                // The image is loaded only when the vintage has image variations. It is fitted to
                // the view, shows the placeholder while loading and gets the five-radius corner
                // transformation.
                final WineImageBackend image = vintage.image;
                if (image != null && image.variations != null) {
                    final Uri h = VintageHelper.getImageUri(vintage);
                    final RequestCreator transformer = Picasso.get().load(h);
                    transformer.fit();
                    transformer.placeholder(R.drawable.thumbnail_placeholder);
                    final Transformation cornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
                    transformer.transform(cornerRadiusFive);
                    transformer.into(topListViewHolder.wineImage, null);
                }
                else {
                    // Setting the placeholder directly replaces any image a recycled holder still
                    // shows.
                    topListViewHolder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
                }
                // A new listener is attached on each bind, carrying this holder and item, so taps
                // act on the item currently shown.
                topListViewHolder.wishListCheck.setOnClickListener((View.OnClickListener)new ActionClickListener(this, topListViewHolder, topListItem, 1));
                // The checked state and label come only from the map, so the card shows the map's
                // state at bind time.
                if (this.wishListedByVintageId.containsKey(vintage.getId()) && this.wishListedByVintageId.get((Object)vintage.getId())) {
                    topListViewHolder.wishListCheck.setChecked(true);
                    topListViewHolder.wishListCheck.setText(R.string.wish_listed);
                }
                else {
                    topListViewHolder.wishListCheck.setChecked(false);
                    topListViewHolder.wishListCheck.setText(R.string.add_to_wish);
                }
                // The center area carries both the item and its position for the details listener
                // attached below.
                topListViewHolder.centerLayout.setTag((Object)topListItem);
                topListViewHolder.centerLayout.setTag(R.id.position, n);
                topListViewHolder.centerLayout.setOnClickListener((View.OnClickListener)new TopListsDetailsFragmentComponent(this, n, vintage, topListViewHolder));
                final ImageView trendImage = topListViewHolder.trendImage;
                final Integer rank = topListItem.getRank();
                final Integer previous_rank = topListItem.getPrevious_rank();
                trendImage.setVisibility(0);
                // Trend rules: with both ranks null the icon is hidden; with both set, a smaller
                // current rank means the wine moved up, for example rank 3 from 7 shows trend_up,
                // and 7 from 3 shows trend_down. An equal rank hides the icon, and exactly one
                // null shows trend_new.
                if (rank == null && previous_rank == null) {
                    trendImage.setVisibility(8);
                }
                else if (rank != null && previous_rank != null) {
                    if (rank < previous_rank) {
                        trendImage.setImageResource(R.drawable.trend_up);
                    }
                    else if (rank > previous_rank) {
                        trendImage.setImageResource(R.drawable.trend_down);
                    }
                    else {
                        trendImage.setVisibility(8);
                    }
                }
                else {
                    trendImage.setImageResource(R.drawable.trend_new);
                }
                // Hidden first so a recycled holder never keeps another wine's count. It is shown
                // again only for a mapped count above zero, for example 2 shows "2".
                topListViewHolder.cellarCountText.setVisibility(8);
                if (this.cellarCountByVintageId.containsKey(vintage.getId()) && this.cellarCountByVintageId.get((Object)vintage.getId()) > 0) {
                    topListViewHolder.cellarCountText.setVisibility(0);
                    topListViewHolder.cellarCountText.setText((CharSequence)String.valueOf(this.cellarCountByVintageId.get((Object)vintage.getId())));
                }
            }
            // Reviews are looked up by this vintage id. The lookup is guarded against a null map
            // or a missing key.
            final Vintage listVintage = topListItem.getVintage();
            final Map<Long, List<Review>> reviewsMap = this.reviewsByVintageId;
            List<Review> list;
            if (reviewsMap != null && reviewsMap.containsKey(listVintage.getId())) {
                list = this.reviewsByVintageId.get(listVintage.getId());
            }
            else {
                list = null;
            }
            if (list != null && !list.isEmpty()) {
                // Only the first three reviews are shown, copied into a new list so the map's own
                // list is not changed. For example, five reviews show the first three.
                if (list.size() > 3) {
                    list = new ArrayList<>(list.subList(0, 3));
                }
                topListViewHolder.commentsLayout.setVisibility(0);
                // A height of -2 is WRAP_CONTENT. It is set on every non-empty bind so the review
                // area grows with its rows, even if the same holder's layout params were changed
                // before.
                final ViewGroup.LayoutParams layoutParams = topListViewHolder.commentsLayout.getLayoutParams();
                layoutParams.height = -2;
                topListViewHolder.commentsLayout.setLayoutParams(layoutParams);
                topListViewHolder.commentsLayout.requestLayout();
                // One row is inflated per review, without attaching, and added to commentsLayout
                // only after it is filled.
                final LayoutInflater from = LayoutInflater.from((Context)this.activity);
                for (final Review review : list) {
                    final RelativeLayout relativeLayout = (RelativeLayout)from.inflate(R.layout.winetipslist_comment_parent_layout, (ViewGroup)topListViewHolder.commentsLayout, false);
                    final RelativeLayout relativeLayout2 = (RelativeLayout)relativeLayout.findViewById(R.id.user_layout);
                    final ImageView imageView = (ImageView)relativeLayout.findViewById(R.id.winetipslist_friendicon_img);
                    final SpannableTextView spannableTextView = (SpannableTextView)relativeLayout.findViewById(R.id.userNameAndRatings);
                    final Chip chip = (Chip)relativeLayout.findViewById(R.id.relatedUser_rating);
                    final EllipsizingTextView ellipsizingTextView = (EllipsizingTextView)relativeLayout.findViewById(R.id.winetipslist_comment_txt);
                    final ImageView imageView2 = (ImageView)relativeLayout.findViewById(R.id.featured_icon_img);
                    final TextView textView = (TextView)relativeLayout.findViewById(R.id.featured_followers_txt);
                    // The follower text, name and avatar all carry the review as a tag and share
                    // this adapter as listener. onClick opens the profile of the review's user
                    // from that tag.
                    textView.setVisibility(0);
                    textView.setTag((Object)review);
                    textView.setOnClickListener((View.OnClickListener)this);
                    spannableTextView.setTag((Object)review);
                    spannableTextView.setOnClickListener((View.OnClickListener)this);
                    imageView.setTag((Object)review);
                    imageView.setOnClickListener((View.OnClickListener)this);
                    final User reviewUser = review.getReview_user();
                    if (reviewUser != null) {
                        // For the signed-in user's own review, listeners and tags are cleared, so
                        // tapping their own name, avatar or follower text does nothing.
                        if (this.currentUserId == reviewUser.getId()) {
                            textView.setOnClickListener((View.OnClickListener)null);
                            spannableTextView.setOnClickListener((View.OnClickListener)null);
                            imageView.setOnClickListener((View.OnClickListener)null);
                            textView.setTag((Object)null);
                            spannableTextView.setTag((Object)null);
                            imageView.setTag((Object)null);
                        }
                        // A featured reviewer gets the featured label instead of a follower count.
                        if (reviewUser.getIs_featured()) {
                            textView.setText((CharSequence)this.activity.getString(R.string.featured_user_review));
                        }
                        else {
                            // Missing user statistics count as zero followers. Zero hides the
                            // follower text, while for example 5 shows the plural follower string
                            // with 5.
                            int followers_count = 0;
                            if (reviewUser.getUserStatistics() != null) {
                                followers_count = reviewUser.getUserStatistics().getFollowers_count();
                            }
                            textView.setText((CharSequence)this.activity.getResources().getQuantityString(R.plurals.add_friends_follower_plural, followers_count, new Object[] { followers_count }));
                            if (followers_count == 0) {
                                textView.setVisibility(8);
                            }
                        }
                    }
                    // The list vintage's year is compared with the review's vintage year below to
                    // choose the rated text.
                    final String vintageYear = listVintage.getYear();
                    chip.setVisibility(0);
                    final User ratingUser = review.getReview_user();
                    final double rating = review.getRating();
                    // With no review author, the name text uses the user_name format with an empty
                    // alias, and the rated-text logic is skipped.
                    if (ratingUser == null) {
                        spannableTextView.setText(String.format(this.activity.getString(R.string.user_name), ""));
                    }
                    else {
                        // The name set here is a fallback. It is replaced below whenever a
                        // non-empty rated text is built.
                        if (this.currentUserId == ratingUser.getId()) {
                            spannableTextView.setText(this.activity.getString(R.string.you_big_name));
                        }
                        else {
                            spannableTextView.setText(String.format(this.activity.getString(R.string.user_name), !TextUtils.isEmpty(ratingUser.getAlias()) ? ratingUser.getAlias() : ""));
                        }
                        final String reviewYear = review.getReview_vintage().getYear();
                        String ratedText;
                        // No winery name is given here, so the "from this winery" texts never apply
                        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty(reviewYear)) {
                            if (this.currentUserId == ratingUser.getId()) {
                                ratedText = String.format(this.activity.getString(R.string.you_rated_wine_from_this_winery), "");
                            }
                            else {
                                ratedText = String.format(this.activity.getString(R.string.user_name_rated_wine_from_this_winery), ratingUser.getAlias(), "");
                            }
                        }
                        else {
                            // This is the text used when the review has no year.
                            final String ratedThisWine = (this.currentUserId == ratingUser.getId())
                                    ? this.activity.getString(R.string.you_rated_this_wine)
                                    : String.format(this.activity.getString(R.string.user_name_rated_this_wine), ratingUser.getAlias());
                            if (!TextUtils.isEmpty(reviewYear)) {
                                // If the review is for the same year as the listed vintage, the
                                // plain "rated it" text is used. Otherwise the reviewed year is
                                // named, for example a 2012 review on a 2015 card gives the "rated
                                // the 2012 edition" form.
                                if (reviewYear.equals(vintageYear)) {
                                    ratedText = (this.currentUserId == ratingUser.getId())
                                            ? this.activity.getString(R.string.you_rated_it)
                                            : String.format(this.activity.getString(R.string.user_name_rated_it), ratingUser.getAlias());
                                }
                                else {
                                    ratedText = (this.currentUserId == ratingUser.getId())
                                            ? String.format(this.activity.getString(R.string.you_rated_the_year_edition), reviewYear)
                                            : String.format(this.activity.getString(R.string.user_name_rated_the_year_edition), ratingUser.getAlias(), reviewYear);
                                }
                            }
                            else {
                                ratedText = ratedThisWine;
                            }
                            if (!TextUtils.isEmpty("")) {
                                if (this.currentUserId == ratingUser.getId()) {
                                    ratedText = String.format(this.activity.getString(R.string.you_rated_wine_from_this_winery), "");
                                }
                                else {
                                    ratedText = String.format(this.activity.getString(R.string.user_name_rated_wine_from_this_winery), ratingUser.getAlias(), "");
                                }
                            }
                        }
                        // A positive rating adds a trailing space to the text and shows the rating
                        // in the chip. A zero or negative rating hides the chip, which was made
                        // visible at the start of this row.
                        if (rating > 0.0) {
                            ratedText = ratedText + " ";
                            chip.setVisibility(0);
                            chip.setText(com.soltator.views.TextUtils.getRatingString((float) rating));
                        }
                        else {
                            chip.setVisibility(8);
                        }
                        if (!TextUtils.isEmpty(ratedText)) {
                            spannableTextView.setText(ratedText);
                        }
                    }
                    // The row opens the review's comment feed only when the review has an
                    // activity. Otherwise the row is disabled and untagged, and onClick never sees
                    // it.
                    if (review.getReview_activity() != null) {
                        relativeLayout2.setTag((Object)review);
                        relativeLayout2.setOnClickListener((View.OnClickListener)this);
                        relativeLayout2.setEnabled(true);
                    }
                    else {
                        relativeLayout2.setTag((Object)null);
                        relativeLayout2.setOnClickListener((View.OnClickListener)null);
                        relativeLayout2.setEnabled(false);
                    }
                    // Non-empty notes are shown and then formatted in place by TextFormatter. An
                    // empty note hides the note view.
                    if (!TextUtils.isEmpty((CharSequence)review.getNote())) {
                        ellipsizingTextView.setVisibility(0);
                        ellipsizingTextView.setText((CharSequence)review.getNote());
                        TextFormatter.getInstance().format(ellipsizingTextView, false);
                    }
                    else {
                        ellipsizingTextView.setVisibility(8);
                    }
                    // The avatar URI comes from VintageHelper for the user's wine image, falling
                    // back to its small square variation. Without an image the URI stays null, and
                    // Picasso then shows only the placeholder.
                    Uri uri;
                    if (reviewUser != null && reviewUser.getWineImage() != null) {
                        Uri uri2 = VintageHelper.getWineImageUri(reviewUser.getWineImage());
                        if (uri2 == null) {
                            uri2 = reviewUser.getWineImage().getVariation_small_square();
                        }
                        uri = uri2;
                    }
                    else {
                        uri = null;
                    }
                    // The placeholder is also used as the error image, so a failed load still
                    // shows a generic avatar.
                    final RequestCreator transformer2 = Picasso.get().load(uri);
                    transformer2.fit();
                    transformer2.placeholder(PicassoHelper.getUserPlaceholderImage());
                    transformer2.error(PicassoHelper.getUserPlaceholderImage());
                    final Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                    transformer2.transform(profileImageTransformation);
                    transformer2.into(imageView, null);
                    topListViewHolder.commentsLayout.addView((View)relativeLayout);
                    // The featured badge is hidden by default and shown only for a featured
                    // author.
                    imageView2.setVisibility(8);
                    if (reviewUser != null && reviewUser.getIs_featured()) {
                        imageView2.setVisibility(0);
                    }
                }
                // Rows were added in list order after the reset at the top of the bind, so child 0
                // is the first review and child size-1 the last. A single row gets all corners
                // rounded; otherwise the first gets top corners and the last bottom corners, and
                // middle rows keep the layout's own background.
                if (list.size() == 1) {
                    topListViewHolder.commentsLayout.getChildAt(0).setBackgroundResource(R.drawable.winetips_comment_layout_bg_with_rounded_corners);
                }
                else {
                    topListViewHolder.commentsLayout.getChildAt(0).setBackgroundResource(R.drawable.winetips_comment_layout_bg_with_top_rounded);
                    topListViewHolder.commentsLayout.getChildAt(list.size() - 1).setBackgroundResource(R.drawable.winetips_comment_layout_bg_with_bottom_rounded);
                }
                topListViewHolder.commentsLayout.requestLayout();
            }
            else {
                // Without reviews, the area is collapsed to GONE so it takes no space.
                topListViewHolder.commentsLayout.setVisibility(8);
                if (topListViewHolder.commentsLayout.getChildCount() > 0) {
                    topListViewHolder.commentsLayout.removeAllViews();
                }
            }
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public final int getItemCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    /**
     * Looks up the top list by id in the local database. A non-null, non-zero level gives
     * TOPLIST_COMPUTATIONAL, a null or zero level gives TOPLIST_EDITORAIL, and a missing record
     * gives null.
     */
    public final TrackingSource getTopListType(final Long n) {
        final QueryBuilder queryBuilder;
        (queryBuilder = AppDatabaseHelper.getTopListDao2().queryBuilder()).where(TopListDao.Properties.Id.eq(n), new WhereCondition[0]);
        final TopList topList;
        if ((topList = (TopList) queryBuilder.unique()) != null) {
            if (topList.getLevel() != null && topList.getLevel() != 0) {
                return TrackingSource.TOPLIST_COMPUTATIONAL;
            }
            return TrackingSource.TOPLIST_EDITORAIL;
        }
        else {
            return null;
        }
    }

    /**
     * Routes clicks by view id. Name, avatar and follower text open the review author's profile, a
     * review row opens its comment feed, and the like-minded layout opens the user whose id is in
     * its Integer tag.
     */
    @Override
    public final void onClick(final View view) {
        final int id;
        // The first three ids lead to the final branch, which needs a Review tag. The signed-in
        // user's own review views carry a null tag, so they fall through with no action.
        if ((id = view.getId()) != R.id.userNameAndRatings && id != R.id.winetipslist_friendicon_img && id != R.id.featured_followers_txt) {
            // Only rows with an activity are tagged and clickable, so the tag here is a Review
            // with an activity. The host must be a TopListScreenFragment for the cast.
            if (id == R.id.user_layout) {
                final Review review;
                if ((review = (Review)view.getTag()).getReview_activity() != null) {
                    final HostCallbacks host = this.host;
                    final long id2 = review.getReview_activity().getId();
                    // Missing activity statistics count as zero likes. The activity id and like
                    // count are passed to CommentFeedActivity as "activity_id" and "total_likes".
                    int likes_count = ((review.getReview_activity().getActivityStatistics() == null) ? 0 : review.getReview_activity().getActivityStatistics().getLikes_count());
                    final TopListScreenFragment topListScreenFragment;
                    (topListScreenFragment = (TopListScreenFragment)host).startActivity(new Intent(topListScreenFragment.getActivity(), (Class)CommentFeedActivity.class).putExtra("activity_id", id2).putExtra("total_likes", likes_count));
                }
            }
            else if (id == R.id.likeMindedUser_Layout && view.getTag() instanceof Integer) {
                // A zero id in the tag opens nothing. Any other value opens that user's profile
                // from the host fragment's activity.
                final int intValue = (int)view.getTag();
                final HostCallbacks hostCallbacks = this.host;
                final TopListScreenFragment topListScreenFragment2 = (TopListScreenFragment)hostCallbacks;
                if ((long)intValue != 0L) {
                    ActivityLauncher.openUserProfile(topListScreenFragment2.getActivity(), intValue);
                }
            }
        }
        else if (view.getTag() instanceof Review) {
            // A review without a user opens nothing.
            final Review tag;
            if ((tag = (Review)view.getTag()).getReview_user() != null) {
                ActivityLauncher.openUserProfile(this.activity, tag.getReview_user().getId());
            }
        }
    }

    /**
     * Holds the card views found once in onCreateViewHolder. Its fields are filled by the adapter
     * after construction, not by the constructor.
     */
    public static final class TopListViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout centerLayout;
        public TextView countText;
        public ImageView wineImage;
        public TextView wineryNameText;
        public TextView wineNameText;
        public TextView regionText;
        public ImageView countryIcon;
        public CheckedTextView wishListCheck;
        public TextView avgRatingText;
        public TextView totalRatingsText;
        public RatingBar avgRatingBar;
        public RelativeLayout likeMindedLayout;
        public LinearLayout commentsLayout;
        public View divider;
        public ImageView trendImage;
        public TextView cellarCountText;
        public TextView avgPriceText;
        public FancyPriceView buyButton;
        public RelativeLayout cardLayout;
        
        public TopListViewHolder(final View view) {
            super(view);
        }
    }
}
