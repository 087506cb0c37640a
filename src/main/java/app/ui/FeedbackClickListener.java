/*
 * Sends a feedback signal when a view is clicked, in one of two modes fixed by the constructor
 * used. Mode 0 queues a negative match-for-you signal, opens the negative-feedback screen for a
 * result and logs the action. Mode 1 logs a positive band signal, works out a price id for the
 * signal details, queues the signal, records it by key, posts it as a sticky event and closes the
 * screen. The generic fields hold different things in each mode and are cast back in onClick.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.event.Analytics;
import app.checkout.state.SignalEntry;
import app.market.bands.SuperCardAdapter;
import app.market.section.SignalTypeManager;
import app.misc.PriceAvailabilityHelper;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalsActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.workers.SendSignalWorker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    /**
     * Holds the band type String in mode 1 and the signal details Map in mode 0.
     */
    public final Object payload;
    /**
     * In mode 1 this holds the value passed as priceId, which serves as the fallback price id.
     */
    public final long wineId;
    /**
     * In mode 1 this holds the value passed as wineId, which is used when no card item is given.
     */
    public final long vintageId;
    /**
     * Holds the SuperCardItem in mode 1 and the CheckoutPrice in mode 0.
     */
    public final Serializable price;
    public final Serializable detail;

    /**
     * Arguments are stored crosswise: priceId goes into wineId and wineId into vintageId, and
     * onClick reads them back the same way.
     */
    public FeedbackClickListener(SignalsActivity signalsActivity, String bandType, SuperCardAdapter.SuperCardItem superCardItem, long priceId, long wineId, String signalKey) {
        this.mode = 1;
        this.activity = signalsActivity;
        this.payload = bandType;
        this.price = superCardItem;
        this.wineId = priceId;
        this.vintageId = wineId;
        this.detail = signalKey;
    }

    public FeedbackClickListener(ExplainMatchForYouActivity explainMatchForYouActivity, long wineId, Map signalDetails, long vintageId, CheckoutPrice checkoutPrice, MatchPercentage matchPercentage) {
        this.mode = 0;
        this.activity = explainMatchForYouActivity;
        this.wineId = wineId;
        this.payload = signalDetails;
        this.vintageId = vintageId;
        this.price = checkoutPrice;
        this.detail = matchPercentage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PriceAvailabilityResponse.Price backendPrice;
        switch (this.mode) {
            case 0:
                ExplainMatchForYouActivity explainMatchForYouActivity = (ExplainMatchForYouActivity) this.activity;
                long wineId = this.wineId;
                Map signalDetails = (Map) this.payload;
                long vintageId = this.vintageId;
                CheckoutPrice checkoutPrice = (CheckoutPrice) this.price;
                MatchPercentage matchPercentage = (MatchPercentage) this.detail;
                Objects.requireNonNull(explainMatchForYouActivity);
                // The signal is queued before the next screen opens, so it stays queued even if
                // the user backs out of that screen.
                SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.MFY_WINE_NEG, Long.valueOf(wineId), signalDetails));
                Intent intent = new Intent(explainMatchForYouActivity, NegativeSignalActivity.class);
                intent.putExtra("VINTAGE_ID", vintageId);
                intent.putExtra("wine_id", wineId);
                intent.putExtra("checkout_price", checkoutPrice);
                intent.putExtra("alternate version", true);
                intent.putExtra("BAND_TYPE", "Match for you");
                // 9003 is the request code the activity receives in its result callback for this
                // screen.
                explainMatchForYouActivity.startActivityForResult(intent, 9003);
                // matchPercentage must be non-null; otherwise this line throws after the signal
                // has been queued and the screen started.
                explainMatchForYouActivity.analytics.logEvent(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative Match feedback", "Match percentage", matchPercentage.matchPercentage);
                return;
            default:
                SignalsActivity signalsActivity = (SignalsActivity) this.activity;
                String bandType = (String) this.payload;
                SuperCardAdapter.SuperCardItem superCardItem = (SuperCardAdapter.SuperCardItem) this.price;
                long fallbackPriceId = this.wineId;
                long fallbackWineId = this.vintageId;
                String signalKey = (String) this.detail;
                Objects.requireNonNull(signalsActivity);
                Serializable[] eventParams = new Serializable[6];
                eventParams[0] = "Band type";
                eventParams[1] = bandType;
                eventParams[2] = "Action";
                eventParams[3] = "Signal-given";
                eventParams[4] = "Signal";
                SignalType.Name name = SignalType.Name.UWP_WINE_POS;
                eventParams[5] = name;
                signalsActivity.analytics.logEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, eventParams);
                HashMap priceDetails = null;
                // A null card item skips the price info entirely and falls through to the fallback
                // price id.
                PriceAvailabilityResponse priceAvailabilityResponse = superCardItem != null ? superCardItem.priceInfo : null;
                if (priceAvailabilityResponse != null && priceAvailabilityResponse.market != null && priceAvailabilityResponse.market.currency != null && priceAvailabilityResponse.vintages != null && !priceAvailabilityResponse.vintages.isEmpty()) {
                    // Uses the entry for the card's own vintage, or else the first entry that the
                    // map's key iteration yields.
                    PriceAvailabilityBackend priceAvailabilityBackend = superCardItem.priceInfo.vintages.containsKey(superCardItem.vintage.getId()) ? superCardItem.priceInfo.vintages.get(superCardItem.vintage.getId()) : superCardItem.priceInfo.vintages.get(superCardItem.priceInfo.vintages.keySet().iterator().next());
                    // A price id is attached only when the chosen entry has a price whose type is
                    // in bestPriceTypes. If not, the details stay null and the fallback id is not
                    // used.
                    if (!(priceAvailabilityBackend == null || (backendPrice = priceAvailabilityBackend.price) == null || !PriceAvailabilityHelper.bestPriceTypes.contains(backendPrice.type))) {
                        priceDetails = new HashMap();
                        priceDetails.put("price_id", priceAvailabilityBackend.price.id);
                    }
                } else if (fallbackPriceId != -1) {
                    priceDetails = new HashMap();
                    priceDetails.put("price_id", Long.valueOf(fallbackPriceId));
                }
                // The wine id comes from the card's vintage when a card is present, and from the
                // fallback otherwise.
                SignalInput signalInput = new SignalInput(name, Long.valueOf(superCardItem != null ? superCardItem.vintage.getWine_id() : fallbackWineId), priceDetails);
                SendSignalWorker.enqueueSignal(signalInput);
                if (superCardItem != null) {
                    // The card's uuid replaces the passed key, so the key given to the constructor
                    // counts only when there is no card.
                    signalKey = superCardItem.uuid;
                }
                // Stored under the key first, then a SignalEntry with the same key and type name
                // is handed to EventBus.getDefault().
                SignalTypeManager.getInstance().signalValues.put(signalKey, name);
                EventBus.getDefault().postSticky(new SignalEntry(signalKey, signalInput.type_name));
                signalsActivity.supportFinishAfterTransition();
                return;
        }
    }
}
