package app.images;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.database.AppDatabaseHelper;
import okhttp3.OkHttpClient;

/**
 * Keeps a picture the backend sent in the local database: its variations become the stored
 * picture's sizes, and a picture without a location is known by its largest variation.
 */
public final class ImageVariationHelper {
    private ImageVariationHelper() {
    }

    /** The socket factory of a socket service: the client's sockets open the endpoint's url. */
    public static ok.f_2.SocketFactory createCallFactory(OkHttpClient client, app.http.EndpointAction endpoint) {
        return new ok.f_2.SocketFactory(client, endpoint.url());
    }

    /** A link as an address to open: one without a scheme is taken as a web address. */
    public static String getUrl(String link) {
        return link == null || link.contains("://") ? link : "http://" + link;
    }

    /** Stores the picture; one without variations and location is left as it is. */
    public static WineImage saveImage(WineImageBackend image) {
        if (image == null) {
            return null;
        }
        ImageVariations variations = image.variations;
        if (variations != null) {
            image.setVariation_large(variations.large != null ? variations.large : variations.bottle_large);
            image.setVariation_medium(variations.medium);
            image.setVariation_medium_square(variations.medium_square);
            image.setVariation_small_square(variations.small_square);
            image.setVariation_small(variations.small);
            if (image.getLocation() == null) {
                Uri largest = image.getVariation_large() != null ? image.getVariation_large()
                        : variations.medium != null ? variations.medium : variations.medium_square;
                image.setLocation(largest == null ? null : largest.toString());
            }
        }
        if (image.getLocation() != null) {
            AppDatabaseHelper.getWineImageDao().insertOrReplace(image);
        }
        return image;
    }
}
