/*
 * Shows one row listing vintages similar to the current one, with a subheading built from the
 * wine's style, region or type and a thumbnail of the current vintage. The row exists only while
 * similarVintages is non-empty. All content, including the nested list adapter, is set up in
 * createViewHolder, and bindViewHolder changes nothing. The list and texts therefore reflect the
 * state at the moment the holder was created.
 */
package app.solbenor;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.VintageListAdapter2;
import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.reviews.ReviewCache;
import app.misc.TrackingSource;
import app.misc.UserVintageRepository;
import app.misc.VintageHelper;
import app.database.AppDatabaseHelper;
import app.ui.holders.WineTypeFormatter;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.ui.BandViewState;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

/**
 * Binder for similar wines in the solbenor.
 */
public final class SimilarWines extends BaseBinder {

    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final Vintage vintage;
    /**
     * Empty by default, so no row appears until a non-empty list is assigned.
     */
    public List<Vintage> similarVintages = Collections.emptyList();
    /**
     * Used only as an emptiness check when the subheading is chosen.
     */
    public List<Long> regionWineIds = Collections.emptyList();

    public SimilarWines(BinderAdapter adapter, FragmentActivity activitySimilar, UserVintage userVintage, Vintage vintage) {
        super(adapter);
        this.activity = activitySimilar;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is read from or written to the holder here; the row keeps what createViewHolder
        // set.
        SimilarHolder similarHolder = (SimilarHolder) holder;
    }

    /**
     * At most one row, because the whole list sits inside it.
     */
    @Override public final int getItemCount2() {
        if (!similarVintages.isEmpty()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SimilarHolder holder =
            new SimilarHolder(com.stripe.android.a_2.f(parent, R.layout.similar_wines_layout, parent, false));
        // The nested adapter receives the analytics event and tracking source for clicks on
        // similar wines, and listName labels it.
        BandViewState simlarWinesAdapter =
            new VintageListAdapter2(activity, Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_WINE,
                TrackingSource.SIMILAR_WINES_WINE_PAGE, activity.getSupportFragmentManager(), null);
        simlarWinesAdapter.setItems(similarVintages);
        simlarWinesAdapter.listName = "Similar Wines";
        holder.winesList.setAdapter(simlarWinesAdapter);
        if (similarVintages != null) {
            // The adapter is marked populated and the reviews for the assigned vintages are
            // preloaded.
            simlarWinesAdapter.populated = true;
            ReviewCache.preload(simlarWinesAdapter, similarVintages);
        }
        Vintage vin = vintage;
        // Subheading priority: the style name; else region plus wine type, when regionWineIds is
        // non-empty and a region name exists; else the wine type alone. Nothing is set without a
        // style id. Nothing is set when getLocal_wine() is null.
        if (vin != null && vin.getLocal_wine() != null) {
            Long styleId = vin.getLocal_wine().getStyle_id();
            if (styleId != null) {
                WineStyle wineStyle = AppDatabaseHelper.getWineStyleDao2().load(styleId);
                // Cleared before one of the subheading texts is chosen.
                holder.subHeading.setText(null);
                if (wineStyle != null && !TextUtils.isEmpty(wineStyle.getName())) {
                    holder.subHeading.setText(activity.getString(R.string.interesting_regional_style_wines,
                        wineStyle.getName()));
                } else if (vintage.getLocal_wine() != null) {
                    String regionName = VintageHelper.getRegionName(vintage);
                    if (!regionWineIds.isEmpty() && !TextUtils.isEmpty(regionName)) {
                        String wineType = WineTypeFormatter.format(vintage.getLocal_wine().getType_id(),
                            activity.getResources());
                        holder.subHeading.setText(activity.getString(R.string.interesting_region_wine_type_wines,
                            regionName, wineType));
                    } else {
                        String wineType = WineTypeFormatter.format(vintage.getLocal_wine().getType_id(),
                            activity.getResources());
                        holder.subHeading.setText(activity.getString(R.string.wine_type_wines_you_might_like,
                            wineType));
                    }
                }
            }
        }
        // The placeholder goes in first so the thumbnail is never blank, and it stays as the final
        // image when no URI is found.
        holder.thumbnail.setImageResource(R.drawable.thumbnail_placeholder_square);
        Uri uri = null;
        // The user's own vintage image takes priority over the thumbnail of vintage; if neither
        // gives a URI, no load starts.
        if (userVintage != null) {
            uri = UserVintageRepository.getImageUri(userVintage);
        } else {
            uri = VintageHelper.getThumbnailUri(vintage);
        }
        if (uri != null) {
            ImageRequest imageRequest = ImageLoader.get().load(uri);
            imageRequest.placeholder(R.drawable.thumbnail_placeholder_square);
            imageRequest.noFade = true;
            imageRequest.centerCrop();
            imageRequest.into(holder.thumbnail, null);
        }
        return holder;
    }

    public static final class SimilarHolder extends RecyclerView.ViewHolder {
        public final RecyclerView winesList;
        public final TextView subHeading;
        /**
         * Field initializers run after the super call, so itemView is already set when this lookup
         * runs.
         */
        public final ImageView thumbnail = (ImageView) itemView.findViewById(com.facebook.R.id.image);

        public SimilarHolder(View itemView) {
            super(itemView);
            TextView heading = (TextView) itemView.findViewById(R.id.heading);
            subHeading = (TextView) itemView.findViewById(R.id.sub_heading);
            winesList = (RecyclerView) itemView.findViewById(R.id.wines);
            // Nested scrolling is off so the inner list scrolls with the outer list instead of on
            // its own.
            winesList.setNestedScrollingEnabled(false);
        }
    }

}
