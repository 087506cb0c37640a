/*
 * Binds an image taken from parsed markdown into a recycled row. The image's destination URL is
 * loaded with Picasso. When the URL carries dimensions, a placeholder sized to the image's aspect
 * ratio shows while it loads. If the image node's first child is text of the form "vid " plus a
 * valid URL, the image becomes a tap target with a visible play button; otherwise the listener and
 * button are reset. createViewHolder inflates the row once, and bind fills it for each position.
 */
package app.adventure.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.misc.MarkdownViewHelper;
import app.misc.TrackingSource;
import app.ui.WineCardClickListener;

import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.ImageBand;

import org.commonmark.node.Image;
import org.commonmark.node.Text;

import java.util.regex.Pattern;
import com.squareup.picasso.Picasso;


public final class ImageBinder extends BaseBinder {
    public static final int DEFAULT_MODE = 0;
    /**
     * Caches the row's views once per inflation, so each bind of a recycled row skips the
     * findViewById lookups.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public View loadingView;
        public View progressBar;
        public final ImageView playButton;
        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            playButton = view.findViewById(R.id.play);
            loadingView = view.findViewById(R.id.loading_view);
            progressBar = view.findViewById(R.id.progress_bar);
        }
    }

    static {
        Pattern.compile("(\\d+)x(\\d+).(.*)");
    }

    public ImageBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(binderAdapter, context, fragmentManager, trackingSource);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        ImageBand imageBand = (ImageBand) getItem(i);
        String url = ((Image) imageBand.node).getDestination();
        // A null result means the URL carries no dimensions, and the else branch then hides both
        // placeholder views.
        Pair parseDimensions = MarkdownViewHelper.parseDimensions(url);
        if (parseDimensions != null) {
            ViewGroup.LayoutParams layoutParams = imageViewHolder.loadingView.getLayoutParams();
            // Float division keeps the ratio exact. Example: first 400, second 300 and an image
            // view 1080 px wide give 300 / 400 * 1080 = 810 px. If the image view has not been
            // laid out yet, getWidth returns 0 and so does the height.
            layoutParams.height = (int) (((float) (Integer) parseDimensions.second) / ((Integer) parseDimensions.first) * imageViewHolder.imageView.getWidth());
            imageViewHolder.loadingView.setLayoutParams(layoutParams);
            // 0 is View.VISIBLE; the 8 used in the else branch and below is View.GONE.
            imageViewHolder.loadingView.setVisibility(0);
            imageViewHolder.progressBar.setVisibility(0);
        } else {
            imageViewHolder.loadingView.setVisibility(8);
            imageViewHolder.progressBar.setVisibility(8);
        }
        // Picasso reports the load's success or failure to the callback, which gets both this
        // binder and the holder.
        Picasso.get().load(url).into(imageViewHolder.imageView, new ImageLoadCallback(this, imageViewHolder));
        // A child text of the form "vid <url>" turns the image into a playable video preview.
        if ((imageBand.node.getFirstChild() instanceof Text) && !TextUtils.isEmpty(((Text) imageBand.node.getFirstChild()).getLiteral()) && ((Text) imageBand.node.getFirstChild()).getLiteral().startsWith("vid ") && URLUtil.isValidUrl(((Text) imageBand.node.getFirstChild()).getLiteral().replaceFirst("vid ", ""))) {
            // Stripping the first "vid " leaves the URL that was validated in the condition above,
            // so only a valid URL ever reaches the listener.
            imageViewHolder.imageView.setOnClickListener(new WineCardClickListener(this, ((Text) imageBand.node.getFirstChild()).getLiteral().replaceFirst("vid ", ""), 22));
            imageViewHolder.playButton.setVisibility(0);
            return;
        }
        // Holders are recycled, so a row that showed a video before would keep its click target
        // and play button without this reset.
        imageViewHolder.imageView.setOnClickListener(null);
        imageViewHolder.playButton.setVisibility(8);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_binder_item, viewGroup, false));
    }
}
