/*
 * Shows up to four bottle thumbnails, each with a count label, for a position-indexed data set
 * that a subclass supplies through the abstract hooks. onCreateViewHolder inflates one
 * BottleViewHolder per cell. bindBottle resets the recycled views, then fills either an overflow
 * "+N" tile or an image and a pluralised count. This class does not bind rows itself: a subclass's
 * onBindViewHolder calls bindBottle, as PurchaseBottleAdapter does. getItemCount caps the cells at
 * four, so every hook receives positions 0 to 3 only.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.images.ImageLoader;
import app.images.ImageRequest;
import app.misc.BackgroundTransforms;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public abstract class BottleStackAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * Looks up the four child views once, so binding does not search the layout on each recycle.
     */
    public static final class BottleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bottleImage;
        public final TextView countText;
        public final TextView extraCountText;
        public final ImageView unavailableImage;

        public BottleViewHolder(View itemView) {
            super(itemView);
            this.bottleImage = (ImageView) itemView.findViewById(R.id.bottle_image_view);
            this.countText = (TextView) itemView.findViewById(R.id.bottle_count_text_view);
            this.unavailableImage = (ImageView) itemView.findViewById(R.id.vintage_unavailable_image_view);
            this.extraCountText = (TextView) itemView.findViewById(R.id.extra_bottles_text_view);
        }
    }

    public abstract int getBottleCount(int position);

    public abstract Uri getImageUri(int position);

    /**
     * Called once for each non-overflow cell, after any image request and before the count text is
     * set.
     */
    public abstract void onBottleBound();

    public abstract int getTotalCount();

    public abstract VintageBackend getVintage(int position);

    public BottleStackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BottleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_bottle_item, parent, false));
    }

    /**
     * Every view is reset first because holders are recycled. Without the reset, a holder that
     * last showed the "+N" tile would keep that text and its gray background.
     */
    public void bindBottle(BottleViewHolder bottleViewHolder, int i) {
        bottleViewHolder.countText.setVisibility(View.GONE);
        bottleViewHolder.unavailableImage.setVisibility(View.GONE);
        bottleViewHolder.extraCountText.setVisibility(View.GONE);
        bottleViewHolder.bottleImage.setImageResource(R.drawable.thumbnail_placeholder_square);
        // The fourth slot shows how many further bottles are not listed
        if (i == 3 && getTotalCount() > 4) {
            // Slot 3 is replaced by the tile, so the count includes that slot itself. With 7
            // bottles, positions 3 to 6 are hidden, and (7 - 4) + 1 = 4 gives "+4".
            int notShown = (getTotalCount() - 4) + 1;
            bottleViewHolder.extraCountText.setText("+" + notShown);
            bottleViewHolder.extraCountText.setVisibility(View.VISIBLE);
            bottleViewHolder.bottleImage.setImageResource(R.drawable.rounded_gray_background);
        } else {
            // If the vintage or its URI is null, no image is loaded and the placeholder set during
            // the reset stays.
            if (getVintage(i) != null) {
                Uri uri = getImageUri(i);
                if (uri != null) {
                    ImageRequest imageRequest = ImageLoader.getInstance().load(uri);
                    imageRequest.placeholder(R.drawable.thumbnail_placeholder_square);
                    imageRequest.error(R.drawable.thumbnail_placeholder_square);
                    imageRequest.deferred = true;
                    imageRequest.noFade = true;
                    imageRequest.centerCrop();
                    imageRequest.transform(BackgroundTransforms.getTransformations());
                    imageRequest.into(bottleViewHolder.bottleImage, null);
                }
            }
            onBottleBound();
            // The count is passed twice: once to choose the plural form, and once as the format
            // argument.
            bottleViewHolder.countText.setText(context.getResources().getQuantityString(R.plurals.bottle_plural, getBottleCount(i), getBottleCount(i)));
            bottleViewHolder.countText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        // With 2 items this returns 2; with 9 items it returns 4, and the last of those four cells
        // becomes the overflow tile.
        return Math.min(getTotalCount(), 4);
    }
}
