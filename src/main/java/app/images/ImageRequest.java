package app.images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One image load: how to size and decorate the image, then where it goes.
 */
public final class ImageRequest {
    /** Targets the loader holds only weakly, kept until their load ends. */
    private static final Set<Target> pendingTargets = new HashSet<>();

    private final RequestCreator creator;

    /** Set: the image shows at once, without fading in. Applied when the image goes into its view. */
    public boolean noFade;

    /** Set: the image is sized to its view once the view is laid out, unless resize sized it. Applied when the image goes into its view. */
    public boolean deferred;

    /** Set by resize: the image has its own size, so it is not sized to its view (Picasso takes only one of the two). */
    private boolean resized;

    /** Cleared: the image shows at once, as with noFade. Set by default, as the loader fades images in. */
    public boolean fadeInOnLoad = true;

    /** Set: the image is neither read from nor kept in the memory cache, for files that change. */
    public boolean skipMemoryCache;

    /** The request's image data (size and transformations), reached through the request itself. */
    public final ImageRequest data = this, builder = this, requestBuilder = this;

    ImageRequest(RequestCreator creator) {
        this.creator = creator;
    }

    /** Crops the picture to the size given to resize, else to the view's size, which the request waits for (Picasso crops only to a known size). */
    public ImageRequest centerCrop() {
        creator.centerCrop();
        deferred = true;
        return this;
    }

    public ImageRequest a() {
        return centerCrop();
    }

    /** Fits the picture inside the size given to resize, else the view's size, which the request waits for, as for centerCrop. */
    public ImageRequest centerInside() {
        creator.centerInside();
        deferred = true;
        return this;
    }

    public ImageRequest fit() {
        creator.fit();
        return this;
    }

    public ImageRequest scale() {
        return fit();
    }

    public ImageRequest resize(int width, int height) {
        creator.resize(width, height);
        resized = true;
        return this;
    }

    public ImageRequest resizeDimen(int widthResId, int heightResId) {
        creator.resizeDimen(widthResId, heightResId);
        resized = true;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        creator.placeholder(resId);
        return this;
    }

    public ImageRequest placeholder(Drawable drawable) {
        creator.placeholder(drawable);
        return this;
    }

    public ImageRequest setPlaceholder(int resId) {
        return placeholder(resId);
    }

    public ImageRequest placeholderResource(int resId) {
        return placeholder(resId);
    }

    public ImageRequest n(Drawable drawable) {
        return placeholder(drawable);
    }

    public ImageRequest error(int resId) {
        creator.error(resId);
        return this;
    }

    public ImageRequest error(Drawable drawable) {
        creator.error(drawable);
        return this;
    }

    public ImageRequest setError(int resId) {
        return error(resId);
    }

    public ImageRequest transform(Transformation transformation) {
        creator.transform(transformation);
        return this;
    }

    public ImageRequest transform(List<? extends Transformation> transformations) {
        creator.transform(transformations);
        return this;
    }

    public void into(ImageView view, Callback callback) {
        if (noFade || !fadeInOnLoad) {
            creator.noFade();
        }
        if (deferred && !resized) {
            creator.fit();
        }
        if (skipMemoryCache) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        creator.into(view, callback);
    }

    public void i(ImageView view, Callback callback) {
        into(view, callback);
    }

    public void intoTarget(Target target) {
        creator.into(target);
    }

    public void intoTarget(final ImageTarget target) {
        Target adapter = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                target.onBitmapLoaded(bitmap, ImageLoader.LoadedFrom.valueOf(from.name()));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pendingTargets.remove(this);
                target.onBitmapFailed(e, errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                target.onPrepareLoad(placeHolderDrawable);
            }
        };
        pendingTargets.add(adapter);
        creator.into(adapter);
    }

    /** Loads the bitmap on the calling thread. */
    public Bitmap getBitmap() throws IOException {
        return creator.get();
    }

    public void fetch() {
        creator.fetch();
    }
}
