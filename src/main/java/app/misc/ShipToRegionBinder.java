/*
 * Fills the ship-to header once the address format for the current country arrives through the
 * CartManager address listener. When the ship-to data has a state field and enough states to
 * choose from, it shows a ship-to label with the stored state's code. Otherwise, when the data has
 * a zip field, it shows the stored zip code instead. Both paths read the country from preferences,
 * show its flag, attach a click listener, and add a scroll listener when a RecyclerView and
 * threshold were given. The shared ShippingDestinationHelper keeps the anchor view and the zip
 * path's scroll listener between calls.
 */
package app.misc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.user.BackendUserStore;

public final class ShipToRegionBinder implements CartManager.AddressListener {

    public final ShippingDestinationHelper shipToHelper;
    public final Map stateMap;
    public final TrackingSource fieldSelector;
    public final Activity activity;
    public final RecyclerView recyclerView;
    public final View rootView;
    public final Float threshold;
    public final ShippingDestinationHelper.FieldsCallback callback;

    /**
     * Errors leave the header as it is.
     */
    @Override
    public final void onAddressError(String s) {

    }

    @Override
    public final void onAddressResolved(AddressFormat addressFormat) {
        ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
        if (ShippingDestinationHelper.hasStateField(shipTo)) {
            // Without a state map the state label is always attempted. With one, it needs at least
            // two states, and more than one must remain after filtering them against the address
            // format's state field.
            boolean showStateAnchor = true;
            if (stateMap != null) {
                Field stateField = addressFormat.fields.get("state");
                List<String> states;
                showStateAnchor = stateMap.size() >= 2
                        && (states = ShippingDestinationHelper.filterEntries(stateField, new ArrayList<>(stateMap.keySet()))) != null
                        && states.size() > 1;
            }
            if (showStateAnchor) {
                if (rootView == null) {
                    return;
                }
                (shipToHelper.anchorView = rootView.findViewById(R.id.ship_to_container)).setVisibility(8);
                String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
                String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
                // Replace a state's full name with its code from the address format
                if (!TextUtils.isEmpty(state) && state.length() != 2 && addressFormat != null) {
                    HashMap<String, Field> fields = addressFormat.fields;
                    if (fields != null && fields.containsKey("state")) {
                        Field field = addressFormat.fields.get("state");
                        if (field != null) {
                            FieldListEntry list = field.list;
                            if (list != null) {
                                ArrayList<HashMap<String, String>> entries = list.entries;
                                if (entries != null) {
                                    for (HashMap<String, String> entry : entries) {
                                        Iterator<String> iterator = entry.keySet().iterator();
                                        if (iterator.hasNext()) {
                                            String code = iterator.next();
                                            if (entry.get(code) != null
                                                    && state.toLowerCase().equals(entry.get(code).toLowerCase())) {
                                                state = code;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // With no state left, the anchor stays hidden and the method still returns at the
                // end of this branch, so the zip path is not tried.
                if (!TextUtils.isEmpty(state)) {
                    shipToHelper.anchorView.setVisibility(0);
                    IxdaTixShipToClickListener clickListener = new IxdaTixShipToClickListener(activity, fieldSelector, country, stateMap, callback);
                    shipToHelper.anchorView.setOnClickListener(clickListener);
                    ImageView flag = (ImageView) rootView.findViewById(R.id.flag);
                    flag.setImageDrawable(ViewUtils.getCountryFlagDrawable(flag.getContext(), country));
                    ((SpannableTextView) rootView.findViewById(R.id.ship_to))
                            .setText(activity.getString(R.string.ship_to_x, state.toUpperCase()));
                    if (recyclerView != null && threshold != null) {
                        recyclerView.addOnScrollListener(new ShipToScrollListener(shipToHelper, activity, threshold, clickListener));
                        return;
                    }
                }
                return;
            }
        }
        // Reached when there is no state field, or too few states to choose from.
        if (ShippingDestinationHelper.hasZipField(shipTo)) {
            if (rootView != null) {
                String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
                String zipCode = BackendUserStore.getZipCode();
                TextView zipView = (TextView) rootView.findViewById(R.id.zip_code);
                // The zip label starts hidden and is shown only when a stored zip code exists.
                zipView.setVisibility(8);
                if (!TextUtils.isEmpty(zipCode)) {
                    zipView.setVisibility(0);
                    zipView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(activity, country), null,
                            null, null);
                    zipView.setText(zipCode);
                    com.stripe.android.view.a_2 clickListener = new com.stripe.android.view.a_2(activity, country, 13);
                    zipView.setOnClickListener(clickListener);
                    ImageView flag = (ImageView) rootView.findViewById(R.id.flag);
                    flag.setImageDrawable(ViewUtils.getCountryFlagDrawable(flag.getContext(), country));
                    // The scroll listener is created once and kept on the shared helper, so later
                    // binds reuse the same instance.
                    if (recyclerView != null && threshold != null && shipToHelper.scrollListener == null) {
                        shipToHelper.scrollListener = new HeaderFadeScrollListener(activity, threshold, zipView, clickListener);
                    }
                }
                if (recyclerView != null) {
                    HeaderFadeScrollListener scrollListener = shipToHelper.scrollListener;
                    if (scrollListener != null) {
                        // Removing before adding keeps the listener registered once on the
                        // RecyclerView, since addOnScrollListener would otherwise append a
                        // duplicate each time the address resolves.
                        recyclerView.removeOnScrollListener(scrollListener);
                        recyclerView.addOnScrollListener(shipToHelper.scrollListener);
                    }
                }
            }
        }
    }

    /**
     * Stores the collaborators. The fields callback is always set to null, so the click listener
     * built for the state label receives null.
     */
    public ShipToRegionBinder(ShippingDestinationHelper shippingDestinationHelper, Map map, TrackingSource elbeVik, Activity activity, RecyclerView recyclerView, View view, Float f) {
        ShippingDestinationHelper.FieldsCallback fieldsCallback = null;
        this.shipToHelper = shippingDestinationHelper;
        this.stateMap = map;
        this.fieldSelector = elbeVik;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.rootView = view;
        this.threshold = f;
        this.callback = fieldsCallback;
    }
}
