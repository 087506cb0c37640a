/*
 * Saves merchants to the local database. When a merchant has an image, the image is saved first
 * and the merchant's image id is set to that image's location.
 */
package app.misc;

import app.database.AppDatabaseHelper;
import app.images.ImageVariationHelper;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.List;

public final class MerchantSaver {
    public static long saveMerchant(MerchantBackend merchantBackend) {
        if (merchantBackend.image != null) {
            ImageVariationHelper.saveImage(merchantBackend.image);
            merchantBackend.setImage_id(merchantBackend.image.getLocation());
        }

        // insertOrReplace gives back the row id, which saveMerchant returns. saveMerchants drops
        // the ids.
        long id = AppDatabaseHelper.getMerchantDao2().insertOrReplace(merchantBackend);
        AppDatabaseHelper.getMerchantDao2().detach(merchantBackend);
        return id;
    }

    public static void saveMerchants(List<MerchantBackend> merchantBackends) {
        for (final MerchantBackend merchant : merchantBackends) {
            saveMerchant(merchant);
        }
    }
}
