/*
 * Drives a fixed-layout review form list: a place row, a price row, an optional delete row and, in
 * full mode, one share switch per social platform. Row positions are computed rather than stored.
 * rowOf, platformAt, getItemViewType and getItemCount all shift the social rows by one when
 * hasExtraRow is set, so those four must change together. Place, price, suggestions and share
 * states live in fields that callers set before asking for a rebind, while setShared notifies the
 * affected row itself.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.clicks.ClickActionListener;
import app.database.AppDatabaseHelper;
import app.profile.ReviewActionsCallback;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.views.databinding.ItemDeleteReviewBinding;
import com.soltator.views.databinding.ItemPlacePriceBinding;
import com.soltator.views.databinding.ItemSocialMediaBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;

public final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ReviewViewListener viewListener;
    public final ReviewActionsCallback listener;
    /**
     * The share choice for each platform; a platform with no entry counts as not shared.
     */
    public final HashMap<SocialPlatform, Boolean> sharedStates = new HashMap<>();
    /**
     * When true, the delete row sits at position 2 and pushes the social rows down by one.
     */
    public boolean hasExtraRow;
    public boolean socialEnabled = true;
    /**
     * When false, only the place and price rows are shown, plus the delete row if present.
     */
    public boolean fullMode = true;
    /**
     * True while a social row is being bound, covering the setChecked call that can fire the
     * switch's change listener.
     */
    public boolean bindingSocial;
    public boolean allowRequestFocus;
    
    /**
     * Ids of suggested places; only the first two are shown, and each is loaded from the place
     * table by id when the empty place row binds.
     */
    public List<Long> recommendedPlaceIds;
    public Place place;
    public Price price;
    
    public ReviewAdapter(ReviewActionsCallback listener, ReviewViewListener viewListener)  {
        super();
        this.recommendedPlaceIds = Collections.emptyList();
        this.listener = listener;
        this.viewListener = viewListener;
    }
    
    public final void selectPlace(Long place) {
        this.listener.onPlaceSelected(place);
        // Forwards the id to the callback and records a wine rating action event typed as a place
        // suggestion selection.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Place suggestion selected");
    }

    public final SocialPlatform platformAt(int pos) {
        // Matches the position against each platform's computed row; any other position, including
        // the place, price and delete rows, gives null.
        if (rowOf(SocialPlatform.FACEBOOK) == pos)  return SocialPlatform.FACEBOOK;
        else if (rowOf(SocialPlatform.TWITTER) == pos)  return SocialPlatform.TWITTER;
        else if (rowOf(SocialPlatform.INSTAGRAM) == pos)    return SocialPlatform.INSTAGRAM;
        return null;
    }

    public final int rowOf(SocialPlatform p) {
        // Example: with hasExtraRow, Facebook is at 3, Twitter at 4 and Instagram at 5; without
        // it, they are at 2, 3 and 4.
        int off = hasExtraRow ? 1 : 0;
        switch (p) {
            case FACEBOOK:  return 2 + off;
            case TWITTER:   return 3 + off;
            case INSTAGRAM: return 4 + off;
        }
        return -1;
    }

    public final boolean isShared(SocialPlatform p) {
        // containsKey is checked first, so a missing entry yields false instead of unboxing a
        // null.
        return sharedStates.containsKey(p) && sharedStates.get(p);
    }

    public final void setShared(SocialPlatform p, boolean shared) {
        // An unchanged state returns early without storing or notifying, so repeated calls with
        // the same value cause no rebind.
        if (isShared(p) == shared)  return;
        sharedStates.put(p, shared);

        // Recomputes the same offsets as rowOf and rebinds only that platform's row.
        int pos = 2;
        switch (p) {
            case FACEBOOK:   /*Do nothing*/; break;
            case TWITTER:   pos = 3; break;
            case INSTAGRAM: pos = 4; break;
        }
        notifyItemChanged(pos + (hasExtraRow ? 1 : 0));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                PlaceViewHolder vh = (PlaceViewHolder) holder;
                // The place and price rows share view type 0 and the same binding, and they are
                // told apart only by position.
                switch (position) {
                    case 0: {
                        if (place == null) {
                            vh.binding.icon.setImageResource(R.drawable.ic_location_24dp);
                            vh.binding.information.setText(R.string.review_add_place);
                            vh.binding.remove.setVisibility(View.GONE);
                            // The first suggestion is shown whenever any exist; when only one
                            // exists, the second slot turns invisible rather than gone, so it
                            // keeps its space.
                            if (!recommendedPlaceIds.isEmpty()) {
                                vh.binding.recommendationsScrollview.setVisibility(View.VISIBLE);
                                vh.binding.recommendation1.setText(AppDatabaseHelper.getPlaceDao().load(recommendedPlaceIds.get(0)).getName());
                                vh.binding.recommendation1.setVisibility(View.VISIBLE);
                                if (recommendedPlaceIds.size() > 1) {
                                    vh.binding.recommendation2.setText(AppDatabaseHelper.getPlaceDao().load(recommendedPlaceIds.get(1)).getName());
                                    vh.binding.recommendation2.setVisibility(View.VISIBLE);
                                } else {
                                    vh.binding.recommendation2.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                vh.binding.recommendationsScrollview.setVisibility(View.GONE);
                            }
                        } else {
                            vh.binding.icon.setImageResource(R.drawable.ic_location_fill_24);
                            vh.binding.information.setText(place.getName());
                            vh.binding.remove.setVisibility(View.VISIBLE);
                            vh.binding.recommendation1.setVisibility(View.GONE);
                            vh.binding.recommendation2.setVisibility(View.GONE);
                        }
                    } break;
                    case 1: {
                        // The price row never shows suggestions, so the shared scroll view is
                        // hidden here.
                        vh.binding.recommendationsScrollview.setVisibility(View.GONE);
                        if (price == null) {
                            vh.binding.icon.setImageResource(R.drawable.ic_payment_24);

                            vh.binding.information.setText(R.string.review_add_price);
                            vh.binding.remove.setVisibility(View.GONE);
                        } else {

                            vh.binding.icon.setImageResource(R.drawable.ic_payment_fill_24);
                            String priceFormatted = com.facebook.e_2.i(price.getAmount(), price.getCurrency());
                            // The bottle type name is loaded from the volume table by the price's
                            // bottle type id; the text format adds the local location name when
                            // one is set.
                            String bottleName = AppDatabaseHelper.getVolumeDao().load(price.getBottle_type_id()).getName();
                            if (price.getLocal_location() != null) {
                                vh.binding.information.setText(vh.binding.information.getContext().getString(R.string.decimal_review_place_with_location, priceFormatted, price.getBottle_quantity(), bottleName, price.getLocal_location().getName()));
                            } else {
                                vh.binding.information.setText(vh.binding.information.getContext().getString(R.string.decimal_review_place, priceFormatted, price.getBottle_quantity(), bottleName));
                            }
                            vh.binding.remove.setVisibility(View.VISIBLE);
                        }
                    } break;
                }
            } break;
            case 1:
                break;
            case 2: {
                bindingSocial = true;
                SocialViewHolder vh = (SocialViewHolder) holder;
                // Null only for a position that is not a social row, which ends binding without
                // touching the holder.
                SocialPlatform platform = platformAt(position);
                if (platform == null)
                    return;

                // Only the Facebook switch follows socialEnabled; the other switches are always
                // enabled.
                if (platform == SocialPlatform.FACEBOOK)
                    vh.binding.postSwitch.setEnabled(socialEnabled);
                else
                    vh.binding.postSwitch.setEnabled(true);
                vh.binding.socialMediaImage.setImageResource(platform.iconRes);
                vh.binding.sharOnSocialMedia.setText(platform.labelRes);
                // The checked state comes from sharedStates, so toggles survive rebinding.
                vh.binding.postSwitch.setChecked(isShared(platform));
                bindingSocial = false;
            } break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Listeners are attached once per created holder, so they are not reset on each bind.
        switch (viewType) {
            case 0: {
                PlaceViewHolder placeHolder;
                holder = placeHolder = new PlaceViewHolder(ItemPlacePriceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

                holder.itemView.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, holder, 6));
                placeHolder.binding.remove.setOnClickListener(new ActionClickListener(this, parent, holder, 0));
                placeHolder.binding.recommendation1.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 20));
                placeHolder.binding.recommendation2.setOnClickListener(new ClickActionListener(this, 13));
            } break;
            case 1: {
                holder = new DeleteViewHolder(ItemDeleteReviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

                holder.itemView.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 12));
            } break;
            default: {
                SocialViewHolder socialHolder;
                holder = socialHolder = new SocialViewHolder(ItemSocialMediaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

                socialHolder.binding.getRoot().setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(socialHolder, 10));
                // Checked changes from the switch go to SocialToggleListener with this adapter and
                // the holder.
                socialHolder.binding.postSwitch.setOnCheckedChangeListener(new SocialToggleListener(this, socialHolder));
            } break;
        }
        return holder;
    }

    @Override
    public final int getItemCount() {
        // Example: full mode with the delete row gives 6 rows; compact mode without it gives 2.
        return (fullMode ? 5 : 2) + (hasExtraRow ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions 0 and 1 are type 0, position 2 is type 1 only with hasExtraRow, and every
        // later position is a social row of type 2.
        return position <= 1 ? 0 : hasExtraRow && position == 2 ? 1 : 2;
    }

    public interface ReviewViewListener {}

    /**
     * Each platform carries the label and icon resources shown on its row.
     */
    public enum SocialPlatform {
        FACEBOOK    (R.string.share_on_facebook,  R.drawable.ic_facebook_24,            "Share on Facebook"),
        TWITTER     (R.string.share_on_twitter,   R.drawable.ic_twitter_selected_24dp,  "Share on Twitter"),
        INSTAGRAM   (R.string.share_on_instagram, R.drawable.ic_instagram_selected_24dp,"Share on Instagram");

        public final int labelRes;
        public final int iconRes;
        public String shareText;
        SocialPlatform(int labelRes, int iconRes, String shareText) {
            this.labelRes=labelRes;
            this.iconRes=iconRes;
            this.shareText=shareText;
        }
    }

    public static final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public final ItemPlacePriceBinding binding;

        public PlaceViewHolder(ItemPlacePriceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class DeleteViewHolder extends RecyclerView.ViewHolder {
        public DeleteViewHolder(ItemDeleteReviewBinding binding) {
            super(binding.getRoot());
        }
    }

    public static final class SocialViewHolder extends RecyclerView.ViewHolder {
        public final ItemSocialMediaBinding binding;

        public SocialViewHolder(ItemSocialMediaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
