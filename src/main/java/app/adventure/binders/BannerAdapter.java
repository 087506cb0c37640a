/*
 * Adapts a list of BannerGrid banners to rows of one full-width ImageView each, loading each
 * banner's image with Picasso. Every row has the same view type. A tap goes through a
 * ViewActionListener that holds a BannerClickListener pointing back to this adapter, together with
 * the banner and the action code.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewActionListener;

import com.soltator.models.BannerGrid;

import java.util.List;
import com.squareup.picasso.Picasso;

/**
 * Shows the banners of an adventure chapter's banner grid; a tap opens the banner's link.
 */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    public static final int VIEW_TYPE = 0;
    /** ViewActionListener's action for a banner tap (its default branch). */
    private static final int ACTION_OPEN_BANNER = 22;
    public final Context context;
    public final List<BannerGrid.Banner> banners;

    /** Opens a banner's link through the adapter's context. */
    public static final class BannerClickListener {
        public final BannerAdapter bannerAdapter;

        public BannerClickListener(BannerAdapter bannerAdapter) {
            this.bannerAdapter = bannerAdapter;
        }
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public BannerAdapter(Context context, List<BannerGrid.Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The width matches the list and the height wraps. With adjustViewBounds, the height
        // follows the image's aspect ratio once it loads.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        BannerGrid.Banner banner = banners.get(position);
        // The null callback means nothing is told of success or failure. A new load into the same
        // ImageView replaces any earlier pending request for it, which keeps recycled rows from
        // showing a stale image.
        Picasso.get().load(banner.image).into(holder.imageView, null);
        holder.imageView.setOnClickListener(new ViewActionListener(new BannerClickListener(this), banner, ACTION_OPEN_BANNER));
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // The constructor's list is held by reference, so its current size is used each time.
        return banners.size();
    }
}
