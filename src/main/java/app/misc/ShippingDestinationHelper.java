/*
 * Helpers for picking a shipping destination. Static methods launch
 * SelectShippingDestinationActivity by class name, with the country, screen source,
 * quantity-picker arguments, an optional cart id and optional region keys as extras. Instance
 * methods fetch the address fields for the saved country preference through CartManager, and hand
 * the result to a ShipToRegionBinder built with this helper and the list, view and offset
 * arguments. Small static checks report whether a ShipTo lists a state or zip field.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.fragments.QuantityPickerBottomSheet.QuantityPickerArgs;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class ShippingDestinationHelper {

    public HeaderFadeScrollListener scrollListener;
    public View anchorView;

    public interface FieldsCallback {
    }

    /**
     * Returns null, not an empty list, when entries is null or empty or the field has no list or
     * entries. Otherwise it flattens each entry through EntryFlattener and keeps, in the field's
     * order, the values that entries contains. The result is an unchecked cast to List<String>.
     */
    public static List<String> filterEntries(Field countryFields, List<String> entries) {
        return entries != null &&
                !entries.isEmpty() &&
                countryFields != null &&
                countryFields.list != null &&
                countryFields.list.entries != null ? (List) countryFields.list.entries.stream().flatMap(EntryFlattener.INSTANCE).filter(name -> entries.contains(name)).collect(Collectors.toList()) : null;
    }

    public final void loadCountryFields(TrackingSource FROM_SCREEN, Activity activity, RecyclerView recyclerView, View anchorView, Float triggerOffset, Map regionMap) {
        // A missing country preference gives an empty string, which is still passed to
        // fetchAddress.
        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        CartManager.fetchAddress(activity, country,
                new ShipToRegionBinder(this, regionMap, FROM_SCREEN, activity, recyclerView, anchorView, triggerOffset));
    }

    public static void startSelectionActivity(Context context, TrackingSource FROM_SCREEN, String packageName, String country, boolean fromPill, QuantityPickerArgs args, Long cartId, Map<String, String> regionMap) {
        Intent intent = new Intent();
        // The activity is named by a string, so a rename shows up only when the intent is started.
        intent.setClassName(context, "com.soltator.activities.SelectShippingDestinationActivity");
        intent.putExtra("countryCode", country);
        intent.putExtra("FROM_SCREEN", FROM_SCREEN);
        intent.putExtra("source", packageName);
        intent.putExtra("ARG_FROM_PILL", fromPill);
        // The cart id extra is written only when a cart id is given, so the receiving screen must
        // cope without it.
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        intent.putExtra("arg_model", args);
        if (regionMap != null) {
            // Only the region map's keys are sent, copied into an ArrayList so they can go as one
            // extra.
            intent.putExtra("ARG_STATE_FILTERS", new ArrayList(regionMap.keySet()));
        }
        // Only an Activity gets a result back under request code 6000; other contexts start the
        // screen with no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 6000);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the shipping destination screen for a wine at a price, from the given screen; the
     * user's country and state start the selection.
     */
    public static void open(Context context, TrackingSource fromScreen, String source, com.soltator.restmanager.vivinomodels.VintageBackend vintage, Long cartId, com.soltator.restmanager.vivinomodels.CheckoutPriceBackend price) {
        // Uses the session's country and state codes, quantity 1 and the current user id as a
        // string; no region keys are sent.
        String country = app.http.AccountSession.getCountryCode();
        QuantityPickerArgs args = new QuantityPickerArgs(vintage.getId(), null, price, 1, country, app.http.AccountSession.getStateCode(),
                String.valueOf(CoreApplication.getCurrentUserId()), source, null, false);
        startSelectionActivity(context, fromScreen, source, country, false, args, cartId, null);
    }

    /**
     * Both field checks match the exact names "state" and "zip" with contains, and give false for
     * a null ShipTo or field list.
     */
    public static boolean hasStateField(ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && shipTo.fields.contains("state");
    }

    /**
     * Same as loadCountryFields with no region map.
     */
    public final void requestCountryFields(TrackingSource FROM_SCREEN, Activity activity, RecyclerView recyclerView, View anchorView, Float triggerOffset) {
        loadCountryFields(FROM_SCREEN, activity, recyclerView, anchorView, triggerOffset, null);
    }

    public static boolean hasZipField(ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && shipTo.fields.contains("zip");
    }

    public static void startSelection(Context context, TrackingSource FROM_SCREEN, String packageName, String country, QuantityPickerArgs args, Long cartId) {
        startSelectionActivity(context, FROM_SCREEN, packageName, country, false, args, cartId, null);
    }
}
