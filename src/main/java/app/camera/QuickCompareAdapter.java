/*
 * Backs the quick-compare list with one row per QuickCompare held in an in-memory list. A row with
 * id 0 shows a placeholder; a stored row shows a spinner until its label scan has a match status.
 * After that it shows a rating bubble tinted from a gradient bitmap, plus a dark overlay and retry
 * button when matching or upload failed. addCompare and removeAt notify the RecyclerView
 * themselves, while refreshByLabelId only returns an index.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.state.QuickCompareHolder;
import app.misc.VintageHelper;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;


import app.images.ImageLoader;
import app.images.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import text.ColorBuilder;

import app.imaging.ImageTransformation;
import app.imaging.ImageTransformationOptions;
import org.greenrobot.eventbus.EventBus;

public final class QuickCompareAdapter extends RecyclerView.Adapter<QuickCompareAdapter.QuickCompareViewHolder> {
    public static final int defaultType;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * Ids marked true by addCompare. The first bind that shows a rating fades the text in and
     * removes the id, so the fade runs once per added item.
     */
    public HashMap animatedIds;
    /**
     * Colour strip sampled along its top row by ratingColor, decoded once per adapter.
     */
    public final Bitmap gradientBitmap;
    /**
     * Row data; adapter positions are indices into this list.
     */
    public final List<QuickCompare> compares;
    public Context context;
    public ImageTransformation imageTransform;

    static {
        defaultType = 0;
    }

    public final class QuickCompareViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView image;
        public ImageView ratingBubble;
        public TextView ratingText;
        public ProgressBar progressBar;
        public ImageView darkOverlay;
        public ImageView retryButton;

        public QuickCompareViewHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.container);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.ratingBubble = (ImageView) view.findViewById(R.id.rating_bubble);
            this.ratingText = (TextView) view.findViewById(R.id.rating);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.darkOverlay = (ImageView) view.findViewById(R.id.dark_overlay);
            this.retryButton = (ImageView) view.findViewById(R.id.retry);
            // The tap reads the item at the current layout position rather than at bind time, so
            // it follows the row after moves. Only ids above 0 are reported, so placeholder rows
            // never reach the listener; the id doubles as the row id and the parent argument is
            // null.
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int type = defaultType;
                    QuickCompare quickCompare = QuickCompareAdapter.this.compares.get(QuickCompareViewHolder.this.getLayoutPosition());
                    if (QuickCompareAdapter.this.itemClickListener != null && quickCompare.getId() > 0) {
                        QuickCompareAdapter.this.itemClickListener.onItemClick(null, view, QuickCompareViewHolder.this.getLayoutPosition(), quickCompare.getId());
                    }
                }
            });
            // Posts a QuickCompareHolder for the tapped item, then switches the row straight to
            // the spinner without waiting for a rebind (8 is GONE, 0 is VISIBLE).
            this.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int type = defaultType;
                    EventBus.getDefault().post(new QuickCompareHolder(QuickCompareAdapter.this.compares.get(QuickCompareViewHolder.this.getLayoutPosition())));
                    QuickCompareViewHolder.this.darkOverlay.setVisibility(8);
                    QuickCompareViewHolder.this.retryButton.setVisibility(8);
                    QuickCompareViewHolder.this.progressBar.setVisibility(0);
                }
            });
        }
    }

    public QuickCompareAdapter(Context context) {
        super();
        this.compares = new ArrayList();
        this.animatedIds = new HashMap();
        this.context = context;
        this.gradientBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ranks_color_gradient_compressed);
        // Colour -1 is opaque white (0xFFFFFFFF); with border width 1, corner radius 4 and no
        // oval, this transform is applied to every loaded thumbnail.
        ImageTransformationOptions transformationBuilder = new ImageTransformationOptions();
        transformationBuilder.setColor(-1);
        transformationBuilder.setBorderWidth(1.0f);
        transformationBuilder.setCornerRadius(4.0f);
        transformationBuilder.oval = false;
        this.imageTransform = new ImageTransformation(transformationBuilder);
    }

    /**
     * Appends the item and notifies at the new last index (a list of 3 inserts at 3), then marks
     * the id so its rating fades in once.
     */
    public final void addCompare(QuickCompare quickCompare) {
        this.compares.add(quickCompare);
        notifyItemInserted(getItemCount() - 1);
        this.animatedIds.put(quickCompare.getId(), true);
    }

    /**
     * Scans linearly for the first item whose label id equals labelId, refreshes that entity and
     * returns its index, or -1 if none matches. Nothing here notifies the adapter, so a caller
     * needs the returned index to redraw the row.
     */
    public final int refreshByLabelId(long labelId) {
        int i = 0;
        for (QuickCompare quickCompare : this.compares) {
            if (quickCompare.getLabel_id() != null && quickCompare.getLabel_id().longValue() == labelId) {
                quickCompare.refresh();
                return i;
            }
            i++;
        }
        return -1;
    }

    public final void removeAt(int i) {
        QuickCompare quickCompare = this.compares.get(i);
        // Only stored rows (id not 0) are deleted from the database; a placeholder is just dropped
        // from the list.
        if (quickCompare.getId().longValue() != 0) {
            quickCompare.delete();
        }
        // The list shrinks before notifyItemRemoved, so the item count already matches when
        // RecyclerView reacts.
        this.compares.remove(i);
        notifyItemRemoved(i);
    }

    @Override
    public final void onBindViewHolder(QuickCompareViewHolder quickCompareViewHolder, int i) {
        QuickCompare quickCompare = this.compares.get(i);
        // Id 0 marks a placeholder row: every status view is hidden, the bubble stays INVISIBLE
        // (4) so it keeps its space, and the placeholder drawable shows.
        if (quickCompare.getId().longValue() == 0) {
            quickCompareViewHolder.ratingText.setVisibility(8);
            quickCompareViewHolder.darkOverlay.setVisibility(8);
            quickCompareViewHolder.retryButton.setVisibility(8);
            quickCompareViewHolder.ratingBubble.setVisibility(4);
            quickCompareViewHolder.progressBar.setVisibility(8);
            quickCompareViewHolder.image.setImageResource(R.drawable.quickcompare_item_placeholder);
        } else {
            Objects.toString(quickCompare.getLabelScan().getMatch_status());
            // With no match status yet, the spinner shows and the rating stays hidden.
            if (quickCompare.getLabelScan().getMatch_status() == null) {
                quickCompareViewHolder.ratingText.setVisibility(8);
                quickCompareViewHolder.ratingBubble.setVisibility(4);
                quickCompareViewHolder.progressBar.setVisibility(0);
            } else {
                quickCompareViewHolder.progressBar.setVisibility(8);
                quickCompareViewHolder.ratingText.setVisibility(0);
                quickCompareViewHolder.ratingBubble.setVisibility(0);
                Boolean bool = (Boolean) this.animatedIds.get(quickCompare.getId());
                if (bool != null && bool.booleanValue()) {
                    quickCompareViewHolder.ratingText.setAlpha(0.0f);
                    quickCompareViewHolder.ratingText.animate().alpha(1.0f).start();
                    this.animatedIds.remove(quickCompare.getId());
                }
                // With no vintage or no statistics, the row shows "?" on a fixed dark grey bubble
                // instead of a gradient colour.
                if (quickCompare.getLabelScan().getVintage() == null || quickCompare.getLabelScan().getVintage().getLocal_statistics() == null) {
                    quickCompareViewHolder.ratingText.setText("?");
                    quickCompareViewHolder.ratingBubble.getBackground().setColorFilter(Color.parseColor("#1E1E1E"), PorterDuff.Mode.SRC_ATOP);
                } else {
                    // An average above 0 is shown in its String.valueOf form, so 3.8 shows "3.8";
                    // a null or 0 average shows "-", and its bubble takes the gradient's first
                    // pixel through ratingColor(0).
                    String valueOf = (quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average() != null && quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average().floatValue() > 0.0f) ? String.valueOf(quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average()) : "-";
                    quickCompareViewHolder.ratingText.setText(valueOf);
                    if (quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average() != null) {
                        quickCompareViewHolder.ratingBubble.getBackground().setColorFilter(ratingColor(quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average().floatValue()), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        quickCompareViewHolder.ratingBubble.getBackground().setColorFilter(ratingColor(0.0f), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
            // Checked independently of the rating branch, so a failed row can show both a rating
            // and the retry overlay.
            if (quickCompare.getLabelScan().getMatch_status() == MatchStatus.Failed || UploadStatus.Failed == quickCompare.getLabelScan().getUpload_status()) {
                quickCompareViewHolder.darkOverlay.setVisibility(0);
                quickCompareViewHolder.retryButton.setVisibility(0);
            } else {
                quickCompareViewHolder.darkOverlay.setVisibility(8);
                quickCompareViewHolder.retryButton.setVisibility(8);
            }
            WineImage wineImage = quickCompare.getLabelScan().getWineImage();
            if (wineImage != null) {
                Uri uri = VintageHelper.getImageUri(wineImage);
                if (uri != null) {
                    uri.toString();
                    // The cache key is "quickcompare" followed by the id, so id 42 gives
                    // "quickcompare42". The cached bitmap, possibly null, becomes the placeholder
                    // while the real image loads.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), PicassoHelper.lruCache.get(ColorBuilder.builder("quickcompare").append(quickCompare.getId()).toString()));
                    int thumbWidth = R.dimen.quick_compare_thumb_width;
                    int thumbHeight = R.dimen.quick_compare_thumb_height;
                    ImageRequest builder = ImageLoader.get().load(uri);
                    builder.placeholder(bitmapDrawable);
                    // Sized from the thumbnail dimension resources with the rounded white-border
                    // transform applied; load errors fall back to PictureLoadCallback.
                    builder.resizeDimen(thumbWidth, thumbHeight);
                    builder.data.transform(this.imageTransform);
                    builder.into(quickCompareViewHolder.image, new PictureLoadCallback(uri, quickCompareViewHolder));
                }
            } else {
                // With no wine image, only a cached bitmap that is not recycled is shown.
                // Otherwise the row shows the placeholder image.
                Bitmap cached = PicassoHelper.lruCache.get(ColorBuilder.builder("quickcompare").append(quickCompare.getId()).toString());
                if (cached != null && !cached.isRecycled()) {
                    quickCompareViewHolder.image.setImageBitmap(cached);
                } else {
                    quickCompareViewHolder.image.setImageResource(R.drawable.quickcompare_item_placeholder);
                }
            }
        }
    }

    @Override
    public final QuickCompareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new QuickCompareViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quick_compare_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.compares.size();
    }

    // Maps a rating (0-5) onto a pixel of the gradient bitmap
    public final int ratingColor(float f) {
        // Scales the rating by 51.2 and truncates: 3.5 gives 179.2, so pixel 179; 5.0 gives 256,
        // clamped to 255; negatives clamp to 0. The bitmap must be at least 256 pixels wide for
        // getPixel to succeed.
        int i = (int) (f * 51.2f);
        if (i < 0) {
            i = 0;
        } else if (i > 255) {
            i = 255;
        }
        // A recycled bitmap yields 0, a fully transparent colour.
        if (!this.gradientBitmap.isRecycled()) {
            return this.gradientBitmap.getPixel(i, 0);
        }
        return 0;
    }
}
