/*
 * Gives one shared entry point for starting image loads: each load method wraps a Picasso request
 * for a uri, path or file in an ImageRequest, which the caller configures and then sends to a view
 * or target.
 */
package app.images;

import android.net.Uri;

import java.io.File;

import com.squareup.picasso.Picasso;

/**
 * Starts image loads, on the app's shared Picasso.
 */
public final class ImageLoader {

    /**
     * Created eagerly; get, getInstance, instance and d all return this one object.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    /** Where a loaded image came from. */
    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader instance() {
        return INSTANCE;
    }

    public static ImageLoader d() {
        return INSTANCE;
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(Picasso.get().load(uri));
    }

    public ImageRequest load(String path) {
        return new ImageRequest(Picasso.get().load(path));
    }

    public ImageRequest f(Uri uri) {
        return load(uri);
    }

    public ImageRequest loadUri(Uri uri) {
        return load(uri);
    }

    public ImageRequest loadUri(String url) {
        return load(url);
    }

    public ImageRequest loadUrl(String url) {
        return load(url);
    }

    public ImageRequest loadUrl(Uri url) {
        return load(url);
    }

    public ImageRequest loadPath(String path) {
        return load(path);
    }

    public ImageRequest loadFile(File file) {
        return new ImageRequest(Picasso.get().load(file));
    }

    /** Loads the image into the cache, so that it shows at once later. */
    public void preload(String url) {
        // fetch loads with no view or target, only filling Picasso's caches.
        load(url).fetch();
    }
}
