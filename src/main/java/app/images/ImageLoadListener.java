package app.images;

import com.squareup.picasso.Callback;
/**
 * Hears whether an image loaded into its view.
 */
public interface ImageLoadListener extends Callback {
}
