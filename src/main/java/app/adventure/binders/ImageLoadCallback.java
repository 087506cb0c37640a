package app.adventure.binders;

import com.squareup.picasso.Callback;

/**
 * Hides an image row's placeholder and spinner once its image has loaded or failed.
 */
public final class ImageLoadCallback implements Callback {
    public final ImageBinder binder;
    public final ImageBinder.ImageViewHolder holder;

    public ImageLoadCallback(ImageBinder binder, ImageBinder.ImageViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.loadingView.setVisibility(8);
        holder.progressBar.setVisibility(8);
    }

    @Override
    public void onError(Exception e) {
        onSuccess();
    }
}
