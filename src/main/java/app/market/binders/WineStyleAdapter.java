/*
 * Renders related wine styles as cards, each with a background image, a country flag and a name.
 * When the current user has ratings for a style, its card also shows a rating chip and a ratings
 * count. The constructor fetches the user's rated-style entries once. onBindViewHolder loads the
 * full WineStyle for each related id from the database and matches it against those entries. Image
 * choice prefers the style's own background, then its local region's wine image, then a
 * placeholder. Every bind first resets the rating views to the not-rated state, so recycled cards
 * do not keep another style's rating.
 */
package app.market.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.elbevik.R;
import com.soltator.views.CustomCropImageView;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.market.section.WinePreferenceQueries;
import app.elbevik.fragments.WineStyleContainer;
import app.database.AppDatabaseHelper;
import app.misc.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class WineStyleAdapter extends RecyclerView.Adapter<WineStyleAdapter.WineStyleHolder> {

    public static final class WineStyleHolder extends RecyclerView.ViewHolder {

        public final CustomCropImageView backgroundImage;
        public final ImageView flagImage;
        public final TextView styleName;
        public final TextView notRatedYet;
        public final Chip ratingChip;
        public final TextView ratingsAmount;
        public final CardView cardView;

        public WineStyleHolder(View itemView) {
            super(itemView);

            backgroundImage = itemView.findViewById(R.id.background);
            flagImage = itemView.findViewById(R.id.flag);
            styleName = itemView.findViewById(R.id.style_name);
            notRatedYet = itemView.findViewById(R.id.not_rated_yet);
            ratingChip = itemView.findViewById(R.id.rating);
            ratingsAmount = itemView.findViewById(R.id.ratings_amount);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }

    public final List<WineStyleRelated> styles;
    public final Context context;
    /**
     * Raw list from WinePreferenceQueries whose elements are cast to WineStyleEntry when read. It
     * may be null, in which case no card shows a rating.
     */
    public final ArrayList ratings;

    public WineStyleAdapter(List<WineStyleRelated> styles, Context context) {
        this.styles = styles;
        this.context = context;
        // Queried once per adapter, so ratings added later appear only when a new adapter is
        // built.
        this.ratings = (ArrayList) WinePreferenceQueries.listRatedStyles(CoreApplication.getCurrentUserId());
    }

    @Override public WineStyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WineStyleHolder holder = new WineStyleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_styles_detail_wine_style, parent, false));

        holder.cardView.setOnClickListener(view -> {
        });

        return holder;
    }

    @Override public void onBindViewHolder(WineStyleHolder holder, int position) {

        WineStyleRelated relatedWineStyle = styles.get(position);
        // Loaded synchronously from the DAO on each bind and used without a null check, so each
        // related id must exist in the database.
        WineStyle wineStyle = AppDatabaseHelper.getWineStyleDao().load(relatedWineStyle.getRelated_id());
        String imageUrl = null;

        // For example, a style with no background image but a local region with a wine image uses
        // the region's location. When neither exists, imageUrl stays null and the placeholder is
        // shown.
        if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
            imageUrl = wineStyle.getBackgroundImage().getLocation();
        } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
            // If this region location is itself null, imageUrl stays null and the placeholder
            // branch runs.
            imageUrl = wineStyle.getLocal_region().getWineImage().getLocation();
        }

        if (imageUrl != null) {
            // withDefaultScheme is applied to the stored location before loading, and the
            // placeholder shows until the request completes.
            RequestCreator request = Picasso.get().load(UrlUtils.withDefaultScheme(imageUrl));
            request.placeholder(R.drawable.placeholder);
            request.fit();
            request.centerCrop();
            request.into(holder.backgroundImage, null);
        } else {
            // Setting the placeholder explicitly also replaces any image left on a recycled card.
            holder.backgroundImage.setImageResource(R.drawable.placeholder);
        }

        // Flag.
        holder.flagImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(holder.flagImage.getContext(), wineStyle.getCountry()));
        holder.styleName.setText(wineStyle.getName());
        // Default state: the not-rated-yet label is shown and the chip and count are hidden. The
        // loop below overrides this only for a matching entry with a positive ratings count.
        holder.notRatedYet.setVisibility(View.VISIBLE);
        holder.ratingChip.setVisibility(View.GONE);
        holder.ratingsAmount.setVisibility(View.GONE);

        if (this.ratings != null) {
            // Only the first entry for this style is considered.
            for (Object rating : this.ratings) {
                final WineStyleContainer.WineStyleEntry ratingObject = (WineStyleContainer.WineStyleEntry) rating;
                // An entry matches when its wineId equals the style's id, unboxed with
                // longValue().
                if (ratingObject.wineId == wineStyle.getId().longValue()) {
                    if (ratingObject.ratingsCount > 0) {
                        // INVISIBLE rather than GONE keeps the label's space in the layout.
                        holder.notRatedYet.setVisibility(View.INVISIBLE);
                        holder.ratingChip.setVisibility(View.VISIBLE);
                        holder.ratingsAmount.setVisibility(View.VISIBLE);

                        holder.ratingChip.setText(TextUtils.getRatingString(ratingObject.rating));
                        // For example, a ratingsCount of 12 selects the plural form for 12 and
                        // fills it with 12.
                        holder.ratingsAmount.setText(holder.itemView.getContext().getResources().getQuantityString(R.plurals.ratings_plural, ratingObject.ratingsCount, ratingObject.ratingsCount));
                    }

                    // When that first match has a ratings count of zero, the card keeps the
                    // not-rated state.
                    break;
                }
            }
        }
    }

    @Override public int getItemCount() {
        // styles must be non-null.
        return styles.size();
    }
}
