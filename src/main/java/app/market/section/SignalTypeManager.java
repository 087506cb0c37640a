/*
 * Process-wide holder of signal-type state. loadSignalTypes fetches the signal types, stores them,
 * and sets priceSignalsReady once every price signal name comes back active, notifying the static
 * listener list. resetPriceSignals clears that flag and sends the same notification. The wine flag
 * is set separately by SignalTypesCallback, which writes into this object's fields.
 */
package app.market.section;

import com.soltator.jsonModels.SignalType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import app.http.AccountSession;

public final class SignalTypeManager {
    /**
     * Assigned by getInstance, which is synchronized so that concurrent first calls share one
     * object.
     */
    public static SignalTypeManager instance;
    public HashMap signalValues = new HashMap();
    public boolean wineSignalsReady, priceSignalsReady;
    public List<SignalType> signalTypes;
    public boolean signalsPending;
    /**
     * Static, so every SignalTypeManager shares the same listeners; each element is cast to
     * SignalChangeListener when notified.
     */
    public static final ArrayList listeners = new ArrayList();

    /**
     * Six names, all of which must be active for SignalTypesCallback to set wineSignalsReady.
     * UWP_GRAPE_TYPE_NEG also appears in regionSignalNames, and UWP_WINE_PRICE also appears in
     * priceSignalNames.
     */
    public static final ArrayList<SignalType.Name> wineSignalNames = new ArrayList<SignalType.Name>() {
        {
            add(SignalType.Name.UWP_WINE_TYPE);
            add(SignalType.Name.UWP_GRAPE_TYPE_NEG);
            add(SignalType.Name.UWP_REGIONAL_STYLE_NEG);
            add(SignalType.Name.UWP_WINE_NEG);
            add(SignalType.Name.UWP_WINE_PRICE);
            add(SignalType.Name.UWP_WINE_POS);
        }
    };
    public static final ArrayList<SignalType.Name> regionSignalNames = new ArrayList<SignalType.Name>() {
        {
            add(SignalType.Name.UWP_GRAPE_TYPE_POS);
            add(SignalType.Name.UWP_GRAPE_TYPE_NEG);
            add(SignalType.Name.UWP_REGIONAL_STYLE_POS);
            add(SignalType.Name.UWP_REGIONAL_STYLE_NEG);
            add(SignalType.Name.UWP_WINE_REGION_POS);
            add(SignalType.Name.UWP_WINE_REGION_NEG);
        }
    };
    public static final ArrayList<SignalType.Name> priceSignalNames = new ArrayList<SignalType.Name>() {
        {
            add(SignalType.Name.UWP_WINE_TYPES);
            add(SignalType.Name.UWP_WINE_PRICE);
        }
    };

    public static synchronized SignalTypeManager getInstance() {
        if (instance == null) {
            instance = new SignalTypeManager();
        }
        return instance;
    }

    public void loadSignalTypes() {
        // Nothing is requested while shop onboarding is off (its remote config value is 0). In
        // that case both flags keep their current values.
        if (OnboardingHelper.isEnabled()) {
            AccountSession.getInstance().getRestInterface().getSignalTypes()
                .enqueue(new Callback<List<SignalType>>() {
                    @Override
                    public void onResponse(Call<List<SignalType>> call, Response<List<SignalType>> response) {
                        if (response.isSuccessful()) {
                            // A successful reply with no body sets signalTypes to null, replacing
                            // any earlier list.
                            signalTypes = response.body();
                            if (signalTypes != null && !signalTypes.isEmpty()) {
                                int priceSignalCount = 0;
                                for (SignalType signalType : signalTypes) {
                                    // Entries are counted rather than distinct names, so the check
                                    // below passes when each of the two price names appears active
                                    // once, and also when one of them appears active twice.
                                    if (priceSignalNames.contains(signalType.name) && signalType.active) {
                                        priceSignalCount++;
                                    }
                                }
                                // Notify listeners once all price signals became active
                                if (priceSignalCount == priceSignalNames.size() && !priceSignalsReady) {
                                    // The flag only moves from false to true here, so listeners
                                    // are notified once per reset. A later response with inactive
                                    // signals leaves it set until resetPriceSignals runs.
                                    priceSignalsReady = true;
                                    for (SignalChangeListener listener : (ArrayList<SignalChangeListener>) listeners) {
                                        listener.onSignalsChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SignalType>> call, Throwable t) {

                    }
                });
        }
    }

    /**
     * Clears the price signals flag and notifies the listeners if it was set.
     */
    public void resetPriceSignals() {
        if (priceSignalsReady) {
            priceSignalsReady = false;
            for (SignalChangeListener listener : (ArrayList<SignalChangeListener>) listeners) {
                listener.onSignalsChanged();
            }
        }
    }

    public boolean isWinePositive(String wineId) {
        // True only when signalValues maps this wine id to UWP_WINE_POS; absent ids and any other
        // value give false.
        return signalValues != null && signalValues.containsKey(wineId)
            && SignalType.Name.UWP_WINE_POS.equals(signalValues.get(wineId));
    }

    public interface SignalChangeListener {
        void onSignalsChanged();
    }
}
