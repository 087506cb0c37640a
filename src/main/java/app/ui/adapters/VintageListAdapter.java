/*
 * Lists a user's vintages by reusing UserVintageAdapter with the ALL_USER_WINE_STYLE_VINTAGES
 * tracking source, and binds each row through ScanMatchMessages.bind with the compact flag.
 * Holders are created with the own-wine controls hidden. Each bind hides the status, remove and
 * expand controls and wires the review button to the row's backend.
 */
package app.ui.adapters;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.misc.TrackingSource;

import app.ui.ViewActionListener;
import app.ui.WineCardClickListener;

import soltator.web.app.R;

public final class VintageListAdapter
        extends UserVintageAdapter {
    public static final int DEFAULT_INDEX = 0;
    public Animation openAnimation;
    public Animation closeAnimation;
    public final boolean compact;

    public VintageListAdapter(AppCompatActivity activity, long userId, boolean compact) {
        super(activity, TrackingSource.ALL_USER_WINE_STYLE_VINTAGES, userId);
        this.compact = compact;
    }

    @Override
    public VintageViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Both animations are reloaded on each holder creation, so the fields hold the pair from
        // the latest inflation.
        this.openAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_open);
        this.closeAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_close);
        VintageViewHolder viewHolder = super.onCreateViewHolder(parent, type);
        viewHolder.expandButton.setOnClickListener(new WineCardClickListener(this, viewHolder, 4));
        // The row's own-wine controls (wishlist box, cellar button and count, action) have no
        // handler in this list, so they stay hidden; the row itself opens the wine.
        viewHolder.checkBox.setVisibility(8);
        viewHolder.cellarWishlistButton.setVisibility(8);
        viewHolder.cellarCountText.setVisibility(8);
        viewHolder.actionView.setVisibility(8);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VintageViewHolder viewHolder, int position) {
        // Resets the expand state left on a recycled holder before the shared bind runs.
        viewHolder.expandButton.setTag(false);
        UserVintageUnifiedBackend vintageBackend = (UserVintageUnifiedBackend)this.items.get(position);
        // The row view carries its backend object as a tag.
        viewHolder.itemView.setTag(vintageBackend);
        app.navigation.ScanMatchMessages.bind(viewHolder, vintageBackend, this.actionType, null, this.compact);
        viewHolder.statusView.setVisibility(8);
        viewHolder.removeButton.setVisibility(8);
        // Clears any remove handler left from an earlier bind.
        viewHolder.removeButton.setOnClickListener(null);
        viewHolder.reviewButton.setOnClickListener(new ViewActionListener(this, vintageBackend, 3));
        viewHolder.expandButton.setVisibility(8);
    }
}
