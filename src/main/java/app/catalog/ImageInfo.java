package app.catalog;

import java.io.Serializable;

/**
 * An image of a catalog entry, such as a product's picture or thumbnail.
 */
public interface ImageInfo extends Serializable {
}
