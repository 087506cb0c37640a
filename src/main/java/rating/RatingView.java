package rating;

import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import org.json.JSONObject;

import app.misc.TrackingSource;

/**
 * A screen on which the user rates a wine of their own: what the rating, its sheet and the
 * screen's list ask of it, and what it hears back from them.
 */
public interface RatingView {
    void onVintageLoaded(UserVintage userVintage);

    void onUserVintageSaved(String noteText, String reviewText, long localId);

    void showBottomSheet();

    boolean isEditable();

    void showRatingDialog(Float newRating, boolean fastScreen, boolean challenge, boolean showReviewWithPhotos);

    void onJsonReceived(JSONObject object, boolean isSuccessful);

    void onRatingSubmitted(Float newRating, boolean goBack);

    boolean isWineListMode();

    String getDefaultCategory();

    AppCompatActivity getAppCompatActivity();

    RatingView getRatingView();

    void onCheckoutPrice(CheckoutPriceBackend checkoutPriceBackend);

    boolean isLoading();

    void setCountDownTimer(CountDownTimer countDownTimer);

    CountDownTimer getCountDownTimer();

    boolean isPresenterEnabled();

    int getPageIndex();

    Float getRating();

    void onSaveRequested();

    boolean isRatingEnabled();

    Vintage getVintage();

    void onPageLoaded();

    void onRefreshRequested();

    boolean isScanAllowed();

    int getLayoutResId();

    TrackingSource getVintageCompare();
}
