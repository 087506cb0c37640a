/*
 * Debounced tap handler for a super card vintage. It records the WINE_TAPPED smart-order action
 * and logs the tap. It then opens the vintage through AddToCartRequest when the vintage is stored
 * locally, or through FetchVintageInfoActivity with its id and source screen when it is not.
 * Either way it ends by posting the band's saved position on the EventBus.
 */
package app.market.bands;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import app.checkout.state.IntValueHolder2;
import app.misc.AddToCartRequest;
import app.misc.SmartOrderManager;
import app.misc.TrackingSource;
import app.misc.UserVintageRepository;

public final class SupercardVintageClickListener extends DebouncedOnClickListener {
    public final SuperCardAdapter.SuperCardItem cardHolder;
    public final ImageView imageView;
    public final PriceAvailabilityBackend priceAvailability;
    public final SuperCardAdapter parentBand;

    @Override
    public final void onSingleClick(View view) {
        SmartOrderManager.SmartOrderAction.WINE_TAPPED.apply(parentBand.getBandType(), parentBand.analytics);
        // This first event reports position 0 and includes the card type; only the local path logs
        // a second event with the saved position.
        Serializable[] properties = {"Band type", "Today-supercard", "Action", "Open vintage", "Card type",
                cardHolder.cardType, "Position of the band", 0};
        Analytics analytics = Analytics.getAnalytics();
        Analytics.AnalyticsEvent actionEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        analytics.logEvent(actionEvent, properties);
        Long vintageId = cardHolder.vintage.getId();
        FragmentActivity activity = parentBand.activity;
        ImageView sharedImage = imageView;
        int position = parentBand.getSavedPosition();
        TrackingSource from = TrackingSource.MARKET_TODAY_SUPER_CARD;
        Integer requestCode = 1008;

        // Whether the vintage exists in the local Vintage table decides which screen opens.
        Vintage local = AppDatabaseHelper.getVintageDao2().load(vintageId);
        if (local != null) {
            AddToCartRequest addToCartRequest = new AddToCartRequest(activity);
            addToCartRequest.setVintageId(vintageId);
            addToCartRequest.sharedImage = sharedImage;
            addToCartRequest.fromScreen = from;
            // The UserVintage looked up by this vintage id is attached to the request.
            addToCartRequest.setUserVintage(UserVintageRepository.findByVintageId(local.getId()));
            // The price id is set only when both the availability and its price are present.
            if (priceAvailability != null) {
                PriceAvailabilityResponse.Price price = priceAvailability.price;
                if (price != null) {
                    addToCartRequest.priceId = price.id;
                }
            }
            if (requestCode != null) {
                addToCartRequest.requestCode = requestCode;
            }
            addToCartRequest.start();
            Analytics.getAnalytics().logEvent(actionEvent, "Band type", "Today-supercard", "Action", "Open vintage",
                    "Position of the band", position);
        } else {
            Intent intent = new Intent(activity, FetchVintageInfoActivity.class);
            intent.putExtra("VINTAGE_ID", vintageId);
            intent.putExtra("FROM_SCREEN", from);
            activity.startActivity(intent);
        }

        // Posted on both paths, after the screen has been started.
        EventBus.getDefault().post(new IntValueHolder2(parentBand.getSavedPosition()));
    }

    public SupercardVintageClickListener(SuperCardAdapter parentBand, SuperCardAdapter.SuperCardItem cardHolder, ImageView imageView, PriceAvailabilityBackend priceAvailability) {
        this.parentBand = parentBand;
        this.cardHolder = cardHolder;
        this.imageView = imageView;
        this.priceAvailability = priceAvailability;
    }
}
