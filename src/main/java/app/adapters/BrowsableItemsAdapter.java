/*
 * Shows a list of wine style entries as rated rows. When a browse type is set and the list is not
 * empty, one empty-state row follows, counting what is left to explore and linking to a browser
 * screen. getItemCount, getItemViewType and getItemAt agree on the layout: positions below
 * items.size() are entries, and position items.size() is that trailing row. onCreateViewHolder
 * wires row clicks to a detail screen chosen by detailType and the viewed user. onBindViewHolder
 * fills rows from items and the show flags.
 */
package app.adapters;

import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.elbevik.fragments.WineStyleContainer;
import app.market.section.WinePreferenceQueries;
import app.misc.CountryRepository;
import app.user.BackendUserStore;

public final class BrowsableItemsAdapter extends RecyclerView.Adapter {
    public FragmentActivity activity;
    /**
     * Backing list. getItems hands out this same list object, not a copy.
     */
    public final ArrayList<WineStyleContainer.WineStyleEntry> items = new ArrayList<>();
    /**
     * Chooses the empty-state text, icon and browser screen. When null, no empty-state row is
     * counted.
     */
    public ObjectTypeId browseType;
    /**
     * Chooses the row click target and the not-yet-rated text in onCreateViewHolder. When null,
     * rows get no click listener.
     */
    public ObjectTypeId detailType;
    /**
     * When true, an entry whose source is neither RATINGS nor NOT_APPLICABLE shows the
     * non-rating-source label instead of its rating.
     */
    public boolean showNonRatingSource;
    public boolean showRatings;
    /**
     * Owner of the listed data, compared with the current user to pick the row click target.
     */
    public long userId;


    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for the trailing row. Its headline, message and show-all text are filled per
     * browseType in onBindViewHolder.
     */
    public static final class EmptyStateViewHolder extends BaseViewHolder {
        public final TextView showAll;
        public final TextView emptyHeadline;
        public final TextView emptyMessage;

        public EmptyStateViewHolder(View view) {
            super(view);
            showAll = view.findViewById(R.id.show_all);
            emptyHeadline = view.findViewById(R.id.empty_headline);
            emptyMessage = view.findViewById(R.id.empty_message);
            TextView discover = view.findViewById(R.id.discover_something_new);
        }
    }

    /**
     * Matches entries by wineId and treats them as unchanged when name and ratingsCount are equal.
     * No payload is produced, so changed rows are rebound in full.
     */
    public static final class ItemDiffCallback extends DiffUtil.Callback {
        public final List<WineStyleContainer.WineStyleEntry> newItems;
        public final List<WineStyleContainer.WineStyleEntry> oldItems;

        /**
         * Takes the new list first and the old list second, the reverse of the position order used
         * by the compare methods.
         */
        public ItemDiffCallback(List<WineStyleContainer.WineStyleEntry> newItems, List<WineStyleContainer.WineStyleEntry> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).name.equals(newItems.get(newItemPosition).name)
                    && oldItems.get(oldItemPosition).ratingsCount
                        == newItems.get(newItemPosition).ratingsCount;
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).wineId == newItems.get(newItemPosition).wineId;
        }

        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }

        @Override
        public final int getNewListSize() {
            return newItems.size();
        }

        @Override
        public final int getOldListSize() {
            return oldItems.size();
        }

    }

    public static final class RatedItemViewHolder extends BaseViewHolder {
        public final Chip avgRating;
        public final TextView name;
        public final TextView ratings;
        public final TextView notYetRated;
        public final TextView country;
        public final TextView typeOf;
        public final TextView nonRatingSource;

        public RatedItemViewHolder(View view) {
            super(view);
            avgRating = view.findViewById(R.id.avg_rating);
            name = view.findViewById(R.id.name);
            ratings = view.findViewById(R.id.ratings);
            notYetRated = view.findViewById(R.id.not_yet_rated);
            country = view.findViewById(R.id.country);
            typeOf = view.findViewById(R.id.type_of);
            nonRatingSource = view.findViewById(R.id.non_rating_source);
        }
    }

    /**
     * Copies the given entries into items and stores productId as userId. browseType, detailType
     * and the flags keep their defaults until the caller sets them.
     */
    public BrowsableItemsAdapter(FragmentActivity fragmentActivity,
            List<WineStyleContainer.WineStyleEntry> wineStyleEntries, long productId) {
        activity = fragmentActivity;
        items.addAll(wineStyleEntries);
        userId = productId;
    }

    /**
     * Leaves activity null and items empty. Binding a row with a country, binding an empty-state
     * row and handling clicks all read activity.
     */
    public BrowsableItemsAdapter(boolean showRatings) {
        this.showRatings = showRatings;
    }


    @Override
    public final synchronized int getItemCount() {
        int i = 1;
        synchronized (this) {
            // one extra empty-state row when a browse type is set
            if (this.items.size() <= 0 || this.browseType == null) {
                i = 0;
            }
            i += this.items.size();
        }
        return i;
    }

    /**
     * Positions without an entry, such as the trailing row, report Long.MAX_VALUE as their id.
     */
    @Override
    public final synchronized long getItemId(int position) {
        long j;
        synchronized (this) {
            WineStyleContainer.WineStyleEntry item = getItemAt(position);
            if (item != null) {
                j = item.wineId;
            } else {
                j = Long.MAX_VALUE;
            }
        }
        return j;
    }

    /**
     * With 3 items, positions 0 to 2 use item_style and position 3 uses the empty-state layout.
     * The layout ids double as the view types passed to onCreateViewHolder.
     */
    @Override
    public final synchronized int getItemViewType(int position) {
        return position == this.items.size() ? R.layout.fragment_taste_profile_empty_state : R.layout.item_style;
    }

    public final synchronized WineStyleContainer.WineStyleEntry getItemAt(int position) {
        WineStyleContainer.WineStyleEntry item;
        // Returns null past the end and for -1, the value RecyclerView reports for a holder with
        // no position.
        if (position >= this.items.size() || position == -1) {
            item = null;
        } else {
            item = this.items.get(position);
        }
        return item;
    }

    public final synchronized List<WineStyleContainer.WineStyleEntry> getItems() {
        return this.items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String description;
        BaseViewHolder bindView =  (BaseViewHolder) holder;
        Pair pair;
        long size;
        if (bindView instanceof RatedItemViewHolder) {
            WineStyleContainer.WineStyleEntry wineStyleEntry = getItemAt(position);
            RatedItemViewHolder ratedItemViewHolder =  (RatedItemViewHolder) bindView;
            ratedItemViewHolder.name.setText(wineStyleEntry.name);
            // Hides all four status views first so a recycled holder never keeps an earlier row's
            // state. The branch below then shows only what applies.
            ratedItemViewHolder.ratings.setVisibility(8);
            ratedItemViewHolder.avgRating.setVisibility(8);
            ratedItemViewHolder.notYetRated.setVisibility(8);
            ratedItemViewHolder.nonRatingSource.setVisibility(8);
            // A non-rating source takes precedence over the rating. Otherwise rated entries show
            // their average and count, and unrated ones show the not-yet-rated text.
            if (this.showNonRatingSource && !Source.RATINGS.equals(wineStyleEntry.source) && !Source.NOT_APPLICABLE.equals(wineStyleEntry.source)) {
                ratedItemViewHolder.nonRatingSource.setVisibility(0);
            } else if (wineStyleEntry.ratingsCount > 0) {
                // Adds paint flag 8, Android's underline flag, to the ratings count text.
                ratedItemViewHolder.ratings.setPaintFlags(ratedItemViewHolder.ratings.getPaintFlags() | 8);
                ratedItemViewHolder.ratings.setVisibility(0);
                ratedItemViewHolder.avgRating.setVisibility(0);
                ratedItemViewHolder.avgRating.setText(TextUtils.getRatingString(wineStyleEntry.rating));
                // ratingsCount selects the plural form and is also the number inserted, so 1 and
                // 12 pick different forms.
                ratedItemViewHolder.ratings.setText(ratedItemViewHolder.ratings.getContext().getResources().getQuantityString(R.plurals.x_ratings, wineStyleEntry.ratingsCount, new Object[]{Integer.valueOf(wineStyleEntry.ratingsCount)}));
            } else {
                ratedItemViewHolder.notYetRated.setVisibility(0);
            }
            ratedItemViewHolder.typeOf.setText(wineStyleEntry.type.name());
            // description holds a country code here and yields both the country name and the flag
            // icon. When it is null, both are cleared so a recycled row shows no stale country.
            description = wineStyleEntry.description;
            if (description != null) {
                ratedItemViewHolder.country.setText(CountryRepository.getCountryNameByCode(description));
                ratedItemViewHolder.country.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.activity, wineStyleEntry.description), null, null, null);
            } else {
                ratedItemViewHolder.country.setText(null);
                ratedItemViewHolder.country.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        } else if (bindView instanceof EmptyStateViewHolder) {
            EmptyStateViewHolder emptyStateViewHolder = (EmptyStateViewHolder) bindView;
            // browseType is non-null here, since getItemCount adds this row only when it is set.
            switch (this.browseType) {
                case STYLE:
                    pair = WinePreferenceQueries.countRatedStyles(CoreApplication.getCurrentUserId());
                    // The number shown is second minus first of the query pair. With first 12 and
                    // second 40, the message offers 28 more styles.
                    size = ((Long) pair.second).longValue() - ((Long) pair.first).longValue();
                    emptyStateViewHolder.showAll.setText(R.string.show_all_styles);
                    // showRatings only chooses between the ratings icon and the preferences icon
                    // above the headline.
                    emptyStateViewHolder.emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, this.showRatings ? R.drawable.styles_ratings : R.drawable.styles_preferences, 0, 0);
                    emptyStateViewHolder.emptyHeadline.setText(R.string.styles_you_have_yet_to_try);
                    emptyStateViewHolder.emptyMessage.setText(this.activity.getString(R.string.you_have_x_more_styles_to_explore, new Object[]{Long.valueOf(size)}));
                    emptyStateViewHolder.showAll.setOnClickListener(new StyleBrowserClickListener(this));
                    return;
                case REGION:
                    pair = WinePreferenceQueries.countRatedRegions(CoreApplication.getCurrentUserId());
                    size = ((Long) pair.second).longValue() - ((Long) pair.first).longValue();
                    emptyStateViewHolder.showAll.setText(R.string.show_all_regions);
                    emptyStateViewHolder.emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, this.showRatings ? R.drawable.regions_ratings : R.drawable.regions_preferences, 0, 0);
                    emptyStateViewHolder.emptyHeadline.setText(R.string.regions_you_have_yet_to_try);
                    emptyStateViewHolder.emptyMessage.setText(this.activity.getString(R.string.you_have_x_more_regions_to_explore, new Object[]{Long.valueOf(size)}));
                    emptyStateViewHolder.showAll.setOnClickListener(new RegionBrowserClickListener(this));
                    return;
                case GRAPE:
                    pair = WinePreferenceQueries.countRatedGrapes(CoreApplication.getCurrentUserId());
                    size = ((Long) pair.second).longValue() - ((Long) pair.first).longValue();
                    emptyStateViewHolder.showAll.setText(R.string.show_all_grapes);
                    emptyStateViewHolder.emptyHeadline.setCompoundDrawablesWithIntrinsicBounds(0, this.showRatings ? R.drawable.grapes_ratings : R.drawable.grapes_preferences, 0, 0);
                    emptyStateViewHolder.emptyHeadline.setText(R.string.grapes_you_have_yet_to_try);
                    emptyStateViewHolder.emptyMessage.setText(this.activity.getString(R.string.you_have_x_more_grapes_to_explore, new Object[]{Long.valueOf(size)}));
                    emptyStateViewHolder.showAll.setOnClickListener(new GrapeBrowserClickListener(this));
                    return;
                // Any other browse type leaves the row's texts as inflated.
                default:
                    return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        BaseViewHolder viewHolder;
        Intent intent = null;
        if (viewType == R.layout.item_style) {
            RatedItemViewHolder ratedItemViewHolder = new RatedItemViewHolder(com.stripe.android.a_2.f(viewGroup, R.layout.item_style, viewGroup, false));
            viewHolder = ratedItemViewHolder;
            // Without a detailType the row gets no click listener.
            if (this.detailType != null) {
                // For the current user, detailType picks the detail screen and the not-yet-rated
                // text. Any type other than REGION or GRAPE falls back to the style screen.
                if (BackendUserStore.isCurrentUser(userId)) {
                    switch (this.detailType) {
                        case REGION:
                            ratedItemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_region);
                            // Only region rows make the country line visible.
                            ratedItemViewHolder.country.setVisibility(0);
                            intent = new Intent(this.activity, RegionDetailActivity.class);
                            break;
                        case GRAPE:
                            ratedItemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_grape);
                            intent = new Intent(this.activity, GrapeDetailActivity.class);
                            break;
                        default:
                            ratedItemViewHolder.notYetRated.setText(R.string.you_have_not_rated_this_style);
                            intent = new Intent(this.activity, StyleDetailActivity.class);
                            break;
                    }
                }  else if (ObjectTypeId.STYLE.equals(detailType)) {
                    intent = new Intent();
                    intent.setClassName(this.activity, "com.soltator.activities.AllUserWineStyleVintagesActivity");
                    intent.putExtra("userId", userId);
                }

                if (intent != null) {
                    // Each holder gets its own intent, and the listener adds the entry ids at
                    // click time. Rebinding the holder to another entry therefore needs no new
                    // listener.
                    viewHolder.itemView.setOnClickListener(new ItemDetailClickListener(this,ratedItemViewHolder, intent));
                }
            }
            CoreApplication coreApplication =  CoreApplication.instance;
        } else {
            viewHolder = new EmptyStateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_taste_profile_empty_state, viewGroup, false));
            // The empty-state row itself is not clickable. Its show-all text gets a listener in
            // onBindViewHolder.
            viewHolder.itemView.setOnClickListener(null);
        }
        return viewHolder;
    }
}
