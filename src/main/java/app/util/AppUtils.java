package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.database.AppDatabaseHelper;
import app.images.ImageVariationHelper;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Formatting helpers of the explore screens. */
public final class AppUtils {
    public AppUtils() {
    }

    /** ML Kit's text recognizer with the given options. */
    public static com.google.mlkit.vision.text.internal.TextRecognizerImpl getTextRecognizer(fd.a_2 options) {
        return new com.google.mlkit.vision.text.internal.TextRecognizerImpl(options);
    }

    /** The price in the locale's currency format, in the given currency, with fractionDigits decimals. */
    public static String formatPrice(float price, Currency currency, Locale locale, int fractionDigits) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        if (currency != null) {
            format.setCurrency(currency);
        }
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(price);
    }

    /** The slider position of a price: the price, kept inside the range's bounds. */
    public static int priceToProgress(PriceRange range, float price) {
        return Math.round(Math.max(range.price_range.minimum, Math.min(range.price_range.maximum, price)));
    }

    /** The price at a slider position of the range. */
    public static float progressToPrice(PriceRange range, int progress) {
        return progress;
    }

    /**
     * A whole price in the currency, as the price range selector shows it: the top of the range
     * reads as "and more" ("€100+").
     */
    public static String formatCurrency(int price, Currency currency, Locale locale, PriceRange priceRange) {
        String text = formatPrice(price, currency, locale, 0);
        return priceRange != null && priceRange.price_range != null && price >= priceRange.price_range.maximum ? text + "+" : text;
    }

    /** Whether the app of that package is installed on the device. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps a story the backend sent, with its picture, in the local database. A story whose
     * activity has not come yet is the current user's, just posted.
     */
    public static void saveStory(StoryBackend story) {
        WineImage image = ImageVariationHelper.saveImage(story.image);
        long userId = story.activity != null ? story.activity.subject_id : CoreApplication.getCurrentUserId();
        AppDatabaseHelper.getStoryDao().insertOrReplace(new Story(story.id, userId, story.text, image != null ? image.getLocation() : null));
    }

    /** Throws an IllegalStateException with the message when the state is false. */
    public static void checkStateFormat(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
    /** The camera's stored focus mode, per camera and for photo or video. */
    public static String focusValueKey(int cameraId, boolean isVideo) {
        return "focus_value_" + cameraId + "_" + isVideo;
    }

    /** The camera's stored flash mode, per camera. */
    public static String flashValueKey(int cameraId) {
        return "flash_value_" + cameraId;
    }

    /** The camera's stored video quality, per camera and for high speed or not. */
    public static String videoQualityKey(int cameraId, boolean highSpeed) {
        return "video_quality_" + cameraId + (highSpeed ? "_highspeed" : "");
    }

    /** The camera's stored picture size, per camera. */
    public static String pictureSizeKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }

    /** The icon of a map marker drawn from the bitmap: the maps stand-in takes the bitmap itself. */
    public static android.graphics.Bitmap createMarkerIcon(android.graphics.Bitmap bitmap) {
        return bitmap;
    }
}
