package app.images;

/**
 * Hears whether an image loaded into its view.
 */
public interface ImageLoadListener extends lk.e_2 {
}
