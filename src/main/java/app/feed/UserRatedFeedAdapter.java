/*
 * Builds and fills feed rows for an activity in which a user rated a wine, reading every value
 * from local database records. Each bind first resets the recycled row, then looks up the rated
 * user vintage by the item's object id. From that record it sets the wishlist toggle, market price
 * tag, wine, winery, location, average price and rating, image and review. It then loads the
 * subject user for the context message, avatar and title. When the inherited listener is set, the
 * row shows the full note and an unscaled image. CheckChangeListener calls back into the two user
 * vintage lookups when the wishlist toggle is pressed.
 */
package app.feed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.errors.ParseException2;
import org.greenrobot.greendao.DaoException;
import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;
import app.misc.CountryRepository;
import app.misc.FormatUtils;
import app.misc.PriceAvailabilityHelper;
import app.misc.TextFormatter;
import app.misc.VintageHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.ui.ViewActionListener;
import app.ui.SwitchingClickListener;
import app.format.DateStyle;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.ActivityContextType;
import com.soltator.databasemanager.othermodels.Parameters;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import java.util.Date;
import java.util.Locale;
import com.squareup.picasso.Transformation;

/**
 * User rated wine activity item.
 */
public final class UserRatedFeedAdapter extends ActivityFeedAdapter {
    public static final int VIEW_TYPE = 0;
    public boolean showNote;
    /**
     * Date style handed to the time formatter for the review's creation date in the row's meta
     * line.
     */
    public final DateStyle timeFormatter;

    /**
     * Holds every view of the user-rated row, each looked up once by id from the root it is built
     * on; the wishlist button this adapter uses is inherited from ActivityViewHolder.
     */
    public static final class UserRatedViewHolder extends ActivityViewHolder {
        public final ImageView image, userImage;
        public final FancyPriceView buyPrice;
        public final ImageView featuredIcon;
        public final SpannableTextView title;
        public final Chip ratingChip;
        public final SpannableTextView meta;
        public final TextView fullNote, note;
        public final TextView winery, wine, location;
        public final TextView avgRating, price;
        public final ImageView countryIcon;
        public final ImageView avgRatingIcon;
        public final ImageView avgPriceIcon;
        public final ImageView contextImage;
        public final TextView contextMessage;
        public final View contextDivider;
        public final View noteContainer;

        public UserRatedViewHolder(View root) {
            super(root);
            image = root.findViewById(R.id.image);
            userImage = root.findViewById(R.id.user_image);
            buyPrice = root.findViewById(R.id.buy);
            featuredIcon = root.findViewById(R.id.featured);
            title = root.findViewById(R.id.title);
            ratingChip = root.findViewById(R.id.rating);
            meta = root.findViewById(R.id.meta);
            fullNote = root.findViewById(R.id.full_note);
            note = root.findViewById(R.id.note);
            winery = root.findViewById(R.id.winery);
            wine = root.findViewById(R.id.wine);
            location = root.findViewById(R.id.location);
            avgRating = root.findViewById(R.id.avg_rating);
            price = root.findViewById(R.id.price);
            countryIcon = root.findViewById(R.id.country_icon_imageview);
            avgRatingIcon = root.findViewById(R.id.avgrating_icon_imageview);
            avgPriceIcon = root.findViewById(R.id.avgprice_icon_imageview);
            contextImage = root.findViewById(R.id.context_img);
            contextMessage = root.findViewById(R.id.context_message);
            contextDivider = root.findViewById(R.id.context_divider);
            noteContainer = root.findViewById(R.id.note_container);
        }
    }

    public UserRatedFeedAdapter(final BinderAdapter source, final FragmentActivity activity, final DateStyle timeFormatter) {
        super(source, activity);
        this.timeFormatter = timeFormatter;
    }

    /**
     * Shows the context strip (divider, icon and message) for a milestone or a style level, and
     * hides all three otherwise. A message addresses the reader as "you" when the item's subject
     * is the current user, and uses the given alias otherwise. It is static and takes the views
     * directly, so any row with these three views can use it.
     */
    public static void bindContextMessage(FragmentActivity activity, ActivityItem item, String alias, View contextDivider,
            ImageView contextImage, TextView contextMessage) {
        if (item.context != null) {
            contextDivider.setVisibility(View.VISIBLE);
            contextImage.setVisibility(View.VISIBLE);
            contextMessage.setVisibility(View.VISIBLE);
            if (ActivityContextType.milestone.equals(item.context.type)) {
                // A milestone value of exactly 1 gets the latest vintage badge, and every other
                // value gets the top rated badge; the value also feeds the ordinal suffix in the
                // message.
                contextImage.setImageResource(item.context.parameters.value == 1 ? R.drawable.ic_badge_latestvintage_28dp
                        : R.drawable.ic_badge_toprated_28dp);
                String ordinalSuffix = FormatUtils.getOrdinalSuffix(item.context.parameters.value);
                if (CoreApplication.getCurrentUserId() == item.subject_id) {
                    contextMessage.setText(activity.getString(R.string.this_is_your_xth_winerating, ordinalSuffix));
                } else {
                    contextMessage.setText(activity.getString(R.string.this_is_users_xth_winerating, alias, ordinalSuffix));
                }
            } else {
                Parameters parameters = item.context.parameters;
                // Without parameters, or with a style id of 0, there is nothing to name, so the
                // strip is hidden just as when there is no context.
                if (parameters != null && parameters.style_id != 0L) {
                    WineStyleLevel level = AppDatabaseHelper.getWineStyleLevelDao2().load(item.context.parameters.level_id);
                    String styleName = "";
                    String levelName;
                    // A missing level or style row falls back to an empty string, so the message
                    // still formats, only with blank names.
                    if (level != null) {
                        levelName = level.getName();
                    } else {
                        levelName = "";
                    }
                    WineStyle style = AppDatabaseHelper.getWineStyleDao2().load(item.context.parameters.style_id);
                    if (style != null) {
                        styleName = style.getName();
                    }
                    // The honour icon is chosen only for a level named exactly Ambassador,
                    // compared case-sensitively; any other level, including a missing one, gets
                    // the rosette.
                    if (levelName.equals("Ambassador")) {
                        contextImage.setImageResource(R.drawable.icon_honour_28dp);
                    } else {
                        contextImage.setImageResource(R.drawable.icon_rosette_28dp);
                    }
                    if (CoreApplication.getCurrentUserId() == item.subject_id) {
                        contextMessage.setText(activity.getString(R.string.you_are_an_levelname_of_stylename, levelName, styleName));
                    } else {
                        try {
                            contextMessage.setText(activity.getString(R.string.user_is_an_levelname_of_stylename, alias, levelName, styleName));
                        } catch (Exception e) {}
                    }
                } else {
                    contextDivider.setVisibility(View.GONE);
                    contextImage.setVisibility(View.GONE);
                    contextMessage.setVisibility(View.GONE);
                }
            }
        } else {
            contextDivider.setVisibility(View.GONE);
            contextImage.setVisibility(View.GONE);
            contextMessage.setVisibility(View.GONE);
        }
    }

    /**
     * The layout is inflated and attached into parent, while the holder finds its views under
     * containerView, so the inflated views must be reachable from containerView. Listeners are set
     * once per holder here, not on each bind. The wishlist toggle uses CheckChangeListener type 0,
     * which routes into this adapter's user vintage lookups.
     */
    @Override
    public final ActivityViewHolder newHolder(ViewGroup parent, View containerView) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_user_rated, parent, true);
        final UserRatedViewHolder vh = new UserRatedViewHolder(containerView);
        vh.buyPrice.setOnClickListener(new ViewActionListener(this, vh, 14));
        vh.wishlistButton.setOnCheckedChangeListener(new CheckChangeListener(this, vh, 0));
        vh.note.setOnClickListener(new com.stripe.android.view.m_2(this, vh, 15));
        // Let the image keep its own height when a listener is set
        if (listener != null) {
            ViewGroup.LayoutParams lp = vh.image.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            vh.image.setLayoutParams(lp);
        }
        return vh;
    }

    public final void onBindViewHolder(UserRatedViewHolder vh, int position) {
        super.onBindViewHolder(vh, position);
        ActivityItem item = getItem(position);
        // Holders are reused, so the image, its click listener and the optional views are first
        // returned to their empty state; each later branch only turns on what it has data for.
        vh.image.setImageResource(R.drawable.thumbnail_placeholder_square);
        vh.image.setOnClickListener(null);
        vh.winery.setVisibility(View.GONE);
        vh.wine.setVisibility(View.GONE);
        vh.avgRating.setVisibility(View.GONE);
        vh.noteContainer.setVisibility(View.GONE);
        vh.note.setVisibility(View.GONE);
        vh.fullNote.setVisibility(View.GONE);
        vh.buyPrice.setVisibility(View.GONE);
        // Bind data
        QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        WhereCondition condition = UserVintageDao.Properties.Id.eq(item.object_id);
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        UserVintage userVintage = (UserVintage) queryBuilder.unique();

        Resources res = activity.getResources();
        // Stays false when there is no rated record, so the title then depends only on whether the
        // user row exists.
        boolean isCurrentUser = false;
        if (userVintage != null) {
            isCurrentUser = userVintage.getUser_id() == CoreApplication.getCurrentUserId();
            Vintage vintage = userVintage.getLocal_vintage();
            if(vintage != null) {
                // The toggle is checked only when findUserVintageByVintageId returns a record for
                // this vintage whose wishlisted time is set. This setChecked is not a press, so
                // CheckChangeListener enqueues nothing.
                UserVintage vintageWishlistExists = findUserVintageByVintageId(vintage.getId());
                vh.wishlistButton.setChecked(vintageWishlistExists != null && vintageWishlistExists.getWishlisted_at() != null);
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                // User rated wine activity feed price tag should only appear if it is market price
                if(CountryRepository.isShopCountry() && priceAvailability != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityHelper.bestPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
                    vh.buyPrice.setVisibility(View.VISIBLE);
                    vh.buyPrice.setPrice(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                }
                // Wine info
                String wineName = VintageHelper.getWineName(userVintage.getLocal_vintage());
                if (!TextUtils.isEmpty(wineName)) {
                    vh.wine.setText(wineName);
                    vh.wine.setVisibility(View.VISIBLE);
                } else {
                    vh.wine.setVisibility(View.GONE);
                }
                String wineryName = VintageHelper.getWineryName(userVintage.getLocal_vintage());
                if (!TextUtils.isEmpty(wineryName)) {
                    vh.winery.setText(wineryName);
                    vh.winery.setVisibility(View.VISIBLE);
                } else {
                    vh.winery.setVisibility(View.GONE);
                }
                // Location info
                String countryCode = VintageHelper.getCountryCode(userVintage.getLocal_vintage());
                String region = VintageHelper.getRegionName(userVintage.getLocal_vintage());
                if (!TextUtils.isEmpty(countryCode)) {
                    // The country code becomes a country name in the app's locale; the flag is
                    // shown whenever the code is non-empty, even if no name results.
                    String country = (new Locale("", countryCode)).getDisplayCountry(LocaleProvider.getInstance().getLocale());
                    Drawable flagIconDrawable = ViewUtils.getCountryFlagDrawable(activity, countryCode);
                    vh.countryIcon.setImageDrawable(flagIconDrawable);
                    vh.countryIcon.setVisibility(View.VISIBLE);
                    // The location line appears only when a country name was found.
                    if (!TextUtils.isEmpty(country)) {
                        String location = com.stripe.android.a_2.h(!TextUtils.isEmpty(region) ? com.stripe.android.a_2.h(region, ", ") : region, country);
                        vh.location.setText(location);
                        vh.location.setVisibility(View.VISIBLE);
                    } else {
                        vh.location.setVisibility(View.GONE);
                    }
                } else {
                    vh.location.setVisibility(View.GONE);
                    vh.countryIcon.setVisibility(View.GONE);
                }
                // Price info
                try {
                    String fancyCurrency = PriceAvailabilityHelper.getPriceText(userVintage.getLocal_vintage(), false);
                    if (!TextUtils.isEmpty(fancyCurrency)) {
                        vh.avgPriceIcon.setVisibility(View.VISIBLE);
                        vh.price.setText(fancyCurrency);
                        vh.price.setVisibility(View.VISIBLE);
                    } else {
                        vh.price.setVisibility(View.GONE);
                        vh.avgPriceIcon.setVisibility(View.GONE);
                    }
                } catch (ParseException2 | DaoException e) {
                    vh.price.setVisibility(View.GONE);
                    vh.avgPriceIcon.setVisibility(View.GONE);
                }
                // The average shows only when statistics exist and the average is above 0. It is
                // printed as String.valueOf renders it, with no rounding applied here.
                if (userVintage.getLocal_vintage().getLocal_statistics() != null &&
                        userVintage.getLocal_vintage().getLocal_statistics().getRatings_average() != null && userVintage.getLocal_vintage().getLocal_statistics().getRatings_average() > 0) {
                    vh.avgRating.setText(String.valueOf(userVintage.getLocal_vintage().getLocal_statistics().getRatings_average()));
                    vh.avgRating.setVisibility(View.VISIBLE);
                    vh.avgRatingIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.avgRating.setVisibility(View.GONE);
                    vh.avgRatingIcon.setVisibility(View.GONE);
                }
            }
            // Image
            WineImage wineImage = null;
            LabelScan labelScan = userVintage.getLabelScan();

            if (labelScan != null && labelScan.getWineImage() != null) {
                wineImage = labelScan.getWineImage();
            } else if (vintage != null && vintage.getWineImage() != null) {
                // If labelscan not set, use stock image
                wineImage = vintage.getWineImage();
            }

            if (wineImage != null && wineImage.getVariation_large() != null) {
                // Both requests use the placeholder and the rounded corner transform; only the
                // request made without a listener is marked deferred and scaled before loading.
                if (listener != null) {
                    ImageRequest request = ImageLoader.getInstance().load(wineImage.getVariation_large());
                    request.placeholder(R.drawable.thumbnail_placeholder_square);
                    Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
                    request.transform(transformationCornerRadiusFive);
                    request.into(vh.image, null);

                } else {
                    ImageRequest request = ImageLoader.getInstance().load(wineImage.getVariation_large());
                    request.placeholder(R.drawable.thumbnail_placeholder_square);
                    Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
                    request.transform(transformationCornerRadiusFive);
                    request.deferred = true;
                    request.scale();
                    request.into(vh.image, null);
                }
            }
            // The image becomes clickable only for a non-null, non-zero vintage id; otherwise the
            // listener cleared during the reset keeps it inert.
            if (userVintage.getVintage_id() != null && userVintage.getVintage_id() != 0) {
                vh.image.setOnClickListener(new SwitchingClickListener(this, userVintage, vh, 3));
            }
            // Review
            Review review = userVintage.getLocal_review();
            if (review != null) {
                float rating = review.getRating();
                Date ratedDate = review.getCreated_at();
                // Rating chip and meta need both a positive rating and a creation date. Otherwise
                // they are made INVISIBLE rather than GONE, so they keep their space in the row,
                // as when there is no review.
                if (rating > 0 && ratedDate != null) {
                    String rated_at = com.soltator.views.TextUtils.getTime(ratedDate, LocaleProvider.getInstance().getLocale(), vh.meta.getContext(), timeFormatter);
                    Place place = null;
                    // A place is looked up only when a scan location id is stored. With a place,
                    // the meta combines the time and the place name through the location string;
                    // without one, it is just the time.
                    if (userVintage.getScan_location_id() != null) {
                        place = AppDatabaseHelper.getPlaceDao2().load(userVintage.getScan_location_id());
                    }
                    final String meta = place != null ? res.getString(R.string.feed_user_rated_meta_location, rated_at, place.getName()) : rated_at;
                    vh.meta.setText(meta);
                    vh.ratingChip.setText(com.soltator.views.TextUtils.getRatingString(rating));
                    vh.ratingChip.setVisibility(View.VISIBLE);
                    vh.meta.setVisibility(View.VISIBLE);
                } else {
                    vh.ratingChip.setVisibility(View.INVISIBLE);
                    vh.meta.setVisibility(View.INVISIBLE);
                }
                String tastingNote = review.getNote();
                // A non-empty note opens the note container and fills the full note when a
                // listener is set, or the short note otherwise, each formatted with the adapter's
                // linkify setting. An empty note leaves all three hidden from the reset.
                if (!TextUtils.isEmpty(tastingNote)) {
                    vh.noteContainer.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        vh.fullNote.setVisibility(View.VISIBLE);

                        vh.fullNote.setText(tastingNote);
                        TextFormatter.getInstance().format(vh.fullNote, linkifyEnabled);
                    } else {
                        vh.note.setVisibility(View.VISIBLE);

                        vh.note.setText(tastingNote);
                        TextFormatter.getInstance().format(vh.note, linkifyEnabled);
                    }
                }
            } else {
                vh.ratingChip.setVisibility(View.INVISIBLE);
                vh.meta.setVisibility(View.INVISIBLE);
            }
        }
        // User info
        User user = AppDatabaseHelper.getUserDao2().load(item.subject_id);
        // Without a user row, the context message is hidden and the avatar is left as it is.
        if (user != null) {
            // The alias fills the message for other users' items; the avatar binding also receives
            // the rated record, which is null when none was found.
            bindContextMessage(activity, item, user.getAlias(), vh.contextDivider, vh.contextImage, vh.contextMessage);
            bindUserAvatar(activity, user, userVintage, vh.featuredIcon, vh.userImage);
        } else {
            vh.contextDivider.setVisibility(View.GONE);
            vh.contextImage.setVisibility(View.GONE);
            vh.contextMessage.setVisibility(View.GONE);
        }

        String title;
        // A missing user row also gets the "you rated" title, since there is no alias to show.
        // That title is made unclickable and its click listener cleared, because holders are
        // reused.
        if (isCurrentUser || user == null) { // You rated
            title = res.getString(R.string.feed_you_rated_title);
            vh.title.setClickable(false);
            vh.title.setOnTextClickedListener(null);
        } else { // Someone else rated
            title = res.getString(R.string.feed_user_rated_title, user.getAlias());
            vh.title.setClickable(true);
            // Only here is the title clickable, opening through UserClickListener for this user.
            vh.title.setOnTextClickedListener(new UserClickListener(this, user, 1));
        }
        vh.title.setText(title);



    }

    /**
     * Finds one user vintage for the vintage id, also filtered by a condition on the user id
     * column. limit(1) keeps at most one row, so unique gives that row or null. The bind's
     * wishlist state and the unchecking path of CheckChangeListener both use it.
     */
    public final UserVintage findUserVintageByVintageId(long vintage_id) {
        QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        WhereCondition condition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
        WhereCondition[] moreConditions = {UserVintageDao.Properties.Vintage_id.eq(vintage_id)};
        queryBuilder.where(condition, moreConditions);
        queryBuilder.limit(1);
        return (UserVintage) queryBuilder.unique();
    }

    /**
     * Finds the rated record behind a holder at event time. Its adapter position is mapped to a
     * source position before the item is read, then the record is matched by the item's object id
     * as in the bind; returns null when no such record exists.
     */
    public final UserVintage findUserVintage(UserRatedViewHolder holder) {
        ActivityItemBase activityItem = getItem(toSourcePosition(holder.getAdapterPosition()));
        QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        WhereCondition condition = UserVintageDao.Properties.Id.eq(activityItem.object_id);
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        return (UserVintage) queryBuilder.unique();
    }

    /**
     * Bridges the generic bind to the typed one. The cast holds because newHolder only builds
     * UserRatedViewHolder; any other holder would throw ClassCastException.
     */
    @Override
    public final void onBindViewHolder(ActivityViewHolder holder, int position) {
        onBindViewHolder((UserRatedViewHolder) holder, position);
    }

}
