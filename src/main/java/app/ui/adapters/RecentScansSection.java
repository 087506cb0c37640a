/*
 * Adds a recently-scanned band to a binder-driven list. The section contributes one row when it
 * has at least one vintage, and that row holds a nested RecyclerView whose RecentScansAdapter
 * shows one card per vintage. The vintages list is shared by the section, the nested adapter and
 * the click handlers, which all read it by position. Card width is decided once from the screen
 * size, each bound card watches its label scan through LiveData tied to the activity, and the
 * rating area switches between a rating chip and a rate button based on the local review.
 */
package app.ui.adapters;

import android.content.res.ColorStateList;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.livedata.DatabaseHelperBase;
import app.market.section.ElbeVikBinder;
import app.navigation.ActivityLauncher;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.List;

import soltator.web.app.R;

public final class RecentScansSection extends DataBinder
{
    /**
     * Set to 55% of the screen width in pixels, and used as the card width only when compactWidth
     * is set.
     */
    public final float cardWidth;
    public boolean compactWidth;
    public List<UserVintage> vintages;
    /**
     * Replaced each time createViewHolder runs, so it points at the adapter of the most recently
     * created band row.
     */
    public RecentScansAdapter scansAdapter;
    public final FragmentActivity activity;
    
    public RecentScansSection(final BinderAdapter binderAdapter, final List<UserVintage> vintages, final FragmentActivity activity) {
        super(binderAdapter);
        this.compactWidth = false;
        this.vintages = vintages;
        this.activity = activity;
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final float dimension = activity.getResources().getDimension(R.dimen.perfect_bottle_item_width);
        // For example, a 1080 px wide screen gives 594 px. If the perfect_bottle_item_width
        // dimension is larger than that, compactWidth turns on and cards are set to 594 px wide.
        this.cardWidth = displayMetrics.widthPixels * 0.55f;
        if (this.cardWidth < dimension) {
            this.compactWidth = true;
        }
    }
    
    @Override
    public final int getItemCount() {
        // At most one row: the whole band is hidden when the list is null or empty.
        return (this.vintages != null && !this.vintages.isEmpty()) ? 1 : 0;
    }
    
    @Override
    public final void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // Binding sets nothing, because the band's title, bubbles and nested adapter are all
        // prepared when the holder is created.
        final ElbeVikBinder.ElbeVikHolder elbeVikHolder = (ElbeVikBinder.ElbeVikHolder)viewHolder;
    }
    
    @Override
    public final RecyclerView.ViewHolder createViewHolder(final ViewGroup viewGroup) {
        final ElbeVikBinder.ElbeVikHolder elbeVikHolder = new ElbeVikBinder.ElbeVikHolder(com.stripe.android.a_2.f(viewGroup, R.layout.market_band_base_layout, viewGroup, false));
        elbeVikHolder.title.setText(R.string.recent_scans);
        elbeVikHolder.bubbles.setScheme(BubblesTextureView.Scheme.BARREL);
        // 180 dp converted to pixels becomes the bottom margin of both the bubbles view and its
        // mask, so the two line up. Each margin is applied only when that view's layout params
        // support margins.
        final int n = (int)ViewUtils.dipToPixelNew(this.activity, 180.0f);
        final ViewGroup.LayoutParams layoutParams = elbeVikHolder.bubbles.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = n;
            elbeVikHolder.bubbles.setLayoutParams(layoutParams);
        }
        final ViewGroup.LayoutParams layoutParams2 = elbeVikHolder.bubbleMask.getLayoutParams();
        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)layoutParams2).bottomMargin = n;
            elbeVikHolder.bubbleMask.setLayoutParams(layoutParams2);
        }
        elbeVikHolder.recyclerView.setAdapter(this.scansAdapter = new RecentScansAdapter());
        return elbeVikHolder;
    }
    
    /**
     * Opens the review screen for the card's vintage, found by the holder's binding adapter
     * position. It passes the existing local rating when there is a review, and null otherwise.
     */
    public static void rateNow(final RecentScansSection recentScansSection, final RecentScansAdapter.RecentScanViewHolder recentScanViewHolder) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Recently scanned", "Action", "Rate it now");
        final UserVintage userVintage = recentScansSection.vintages.get(recentScanViewHolder.getBindingAdapterPosition());
        final Review local_review = userVintage.getLocal_review();
        ActivityLauncher.openReview(recentScansSection.activity, userVintage, userVintage.getLocal_vintage(), (local_review != null) ? Float.valueOf(local_review.getRating()) : null);
    }
    
    public final class RecentScansAdapter extends RecyclerView.Adapter
    {
        // The enclosing section, for click listeners declared outside this class.
        public final RecentScansSection section = RecentScansSection.this;
        
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            final RecentScanViewHolder recentScanViewHolder = new RecentScanViewHolder(com.stripe.android.a_2.f(viewGroup, R.layout.recently_scanned_wine_item, viewGroup, false));
            if (RecentScansSection.this.compactWidth) {
                final ViewGroup.LayoutParams layoutParams = recentScanViewHolder.itemView.getLayoutParams();
                // Only compact screens override the layout width; otherwise the card keeps the
                // width from its item layout.
                layoutParams.width = (int)RecentScansSection.this.cardWidth;
                recentScanViewHolder.itemView.setLayoutParams(layoutParams);
            }
            recentScanViewHolder.rateButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, recentScanViewHolder, 2));
            recentScanViewHolder.ratedClickArea.setOnClickListener(new com.stripe.android.view.a_2(this, recentScanViewHolder, 4));
            // The whole card gets the debounced listener that opens the wine, while the rate
            // button and the rated area get their own listeners above.
            recentScanViewHolder.itemView.setOnClickListener(new RecentScanClickListener(this, recentScanViewHolder));
            return recentScanViewHolder;
        }
        
        @Override
        public final int getItemCount() {
            // A null vintages list counts as empty.
            return (RecentScansSection.this.vintages != null) ? RecentScansSection.this.vintages.size() : 0;
        }
        
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
            final RecentScanViewHolder recentScanViewHolder = (RecentScanViewHolder)viewHolder;
            final UserVintage userVintage = RecentScansSection.this.vintages.get(n);
            // The label observer is tied to the activity's lifecycle; the holder's previous observer is removed on rebind.
            if (recentScanViewHolder.labelData != null && recentScanViewHolder.labelObserver != null) {
                recentScanViewHolder.labelData.removeObserver(recentScanViewHolder.labelObserver);
            }
            // Each bind creates a fresh LiveData keyed by the vintage's local label id. It is
            // observed against the activity's lifecycle, so delivery stops when the activity is
            // destroyed.
            final ScanAndAddressObserver labelObserver = new ScanAndAddressObserver(userVintage, recentScanViewHolder, 0);
            recentScanViewHolder.labelData = DatabaseHelperBase.labelScanCache.new LoadingLiveData(userVintage.getLocal_label_id());
            recentScanViewHolder.labelObserver = labelObserver;
            recentScanViewHolder.labelData.observe(RecentScansSection.this.activity, labelObserver);
            final Review local_review = userVintage.getLocal_review();
            // A rating of 0 or below counts as unrated. Rated cards show the rating group and set
            // the rate button to INVISIBLE (4), which keeps its space. Unrated cards hide the
            // group with GONE (8) and show the gradient rate button. For example, a 4.0 review
            // gets its chip text from TextUtils.getRatingString(4.0) and the tint for 4.0 on both
            // icon and stroke.
            if (local_review != null && local_review.getRating() > 0.0f) {
                recentScanViewHolder.ratingGroup.setVisibility(0);
                recentScanViewHolder.rateButton.setVisibility(4);
                final float rating = local_review.getRating();
                final ColorStateList iconTintForRating = ReviewViewHelper.getIconTintForRating(rating);
                recentScanViewHolder.ratingChip.setChipIconTint(iconTintForRating);
                recentScanViewHolder.ratingChip.setChipStrokeColor(iconTintForRating);
                recentScanViewHolder.ratingChip.setText(TextUtils.getRatingString(rating));
                return;
            }
            recentScanViewHolder.ratingGroup.setVisibility(8);
            recentScanViewHolder.rateButton.setIcon(ReviewViewHelper.getGradientDecimalIcon(RecentScansSection.this.activity));
            recentScanViewHolder.rateButton.setVisibility(0);
        }
        
        public final class RecentScanViewHolder extends RecyclerView.ViewHolder
        {
            public final View ratedClickArea;
            public final Chip ratingChip;
            public final Group ratingGroup;
            public final MaterialButton rateButton;
            public final ImageView wineImage;
            public final TextView wineryName;
            public final TextView wineName;
            /**
             * The LiveData and observer attached at the last bind, kept so that the next bind can
             * detach them.
             */
            public LiveData labelData;
            public Observer labelObserver;
            
            /**
             * Child views are looked up once per holder and reused across binds.
             */
            public RecentScanViewHolder(final View view) {
                super(view);
                this.wineImage = (ImageView)view.findViewById(R.id.wine_image);
                this.wineryName = (TextView)view.findViewById(R.id.winery_name);
                this.wineName = (TextView)view.findViewById(R.id.wine_name);
                this.rateButton = (MaterialButton)view.findViewById(R.id.rate_it_now);
                this.ratingChip = (Chip)view.findViewById(R.id.your_rating);
                this.ratingGroup = (Group)view.findViewById(R.id.your_rating_group);
                this.ratedClickArea = view.findViewById(R.id.rated_click_area);
            }
        }
    }
}
