/*
 * Shipping-choice helpers for checkout. They bind a carrier service row (selection, estimate, and
 * a price or included/free text), turn a pickup location into multi-line text, map a service's
 * service_type string to ServiceType, find the type of the cart's selected service, and prune a
 * cart's service list in place.
 */
package app.checkout2;

import android.view.View;

import app.misc.CartManager;
import app.misc.CountryRepository;
import app.misc.FirebaseHelper;
import app.checkout.holders.CarrierServiceViewHolder;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

import app.locale.LocaleProvider;
import app.comparators.IcePackPriceComparators;

public final class ShippingServiceHelper {
    public static final IcePackPriceComparators defaultListener = IcePackPriceComparators.INSTANCE;

    public interface ServiceSelectedListener {
        void onServiceSelected(CarrierService service);
    }

    public enum ServiceType {
        STANDARD("Standard"),
        EXPRESS("Express"),
        /**
         * RELAY uses the no-argument constructor, so its label is "Other", the same as OTHER.
         */
        RELAY,
        OTHER("Other");

        public final String label;

        ServiceType(String s) {
            label = s;
        }

        ServiceType() {
            this.label = "Other";
        }
    }

    /**
     * selectedCarrierSystemId must be non-null because equals is called on it. A row is checked
     * only when its system id matches exactly.
     */
    public static void bindCarrierServiceRow(CarrierServiceViewHolder holder, CarrierService carrierService, String selectedCarrierSystemId) {
        boolean isSelected = selectedCarrierSystemId.equals(carrierService.carrierServiceSystemId);
        BigDecimal price = carrierService.priceIncludingTax;
        holder.radio.setChecked(isSelected);
        holder.title.setText(carrierService.serviceDisplayName);

        String estimate = carrierService.shipping_estimate;
        // A null estimate hides the estimate line; an empty one still shows it.
        if (estimate == null) {
            holder.estimate.setVisibility(View.GONE);
        } else {
            holder.estimate.setText(estimate);
            holder.estimate.setVisibility(View.VISIBLE);
        }

        // A cart-total shipping amount, when present, replaces the service's tax-inclusive price.
        // price must end up non-null or the zero check throws.
        if (carrierService.cart_total != null && carrierService.cart_total.shipping_amount != null) {
            price = carrierService.cart_total.shipping_amount;
        }
        // The zero check compares value only, so a price of 0.00 also gets the included/free text.
        if (BigDecimal.ZERO.compareTo(price) == 0) {
            // A zero price shows "included" when the service currency is USD, the US locale's
            // currency, and "free" for any other currency. currencyCode must be non-null.
            holder.price.setText(Currency.getInstance(Locale.US).getCurrencyCode().equals(carrierService.currencyCode.getCurrencyCode()) ? R.string.included : R.string.free);
            holder.price.setTextColor(holder.price.getResources().getColor(R.color.cash_bold, holder.price.getContext().getTheme()));
        } else {
            // Non-zero prices are formatted with the service currency and the locale from
            // LocaleProvider.
            holder.price.setText(TextUtils.avgPriceFormatter(price.doubleValue(), carrierService.currencyCode, LocaleProvider.getInstance().getLocale()));
            holder.price.setTextColor(holder.price.getResources().getColor(R.color.smoke_light, holder.price.getContext().getTheme()));
        }
    }

    /**
     * Returns an empty string for null. Otherwise it gives the name, then each non-empty address
     * part on its own line in the order street, street2, zip, city, state, country; the country
     * code is lowercased and mapped to a name. For example, name Depot, street 1 Main and city
     * Lyon with the other parts empty give "Depot\n1 Main\nLyon".
     */
    public static String formatPickupLocation(PickupLocation pickupLocation){
        StringBuilder pickupLocationText = new StringBuilder("");
        if (pickupLocation != null) {
            pickupLocationText.append(pickupLocation.name);
            if (pickupLocation.address != null){
                if (!android.text.TextUtils.isEmpty(pickupLocation.address.getStreet())){
                    pickupLocationText.append("\n").append(pickupLocation.address.getStreet());
                }
                if (!android.text.TextUtils.isEmpty(pickupLocation.address.getStreet2())){
                    pickupLocationText.append("\n").append(pickupLocation.address.getStreet2());
                }
                if (!android.text.TextUtils.isEmpty(pickupLocation.address.getZip())){
                    pickupLocationText.append("\n").append(pickupLocation.address.getZip());
                }
                if (!android.text.TextUtils.isEmpty(pickupLocation.address.getCity())){
                    pickupLocationText.append("\n").append(pickupLocation.address.getCity());
                }
                if (!android.text.TextUtils.isEmpty(pickupLocation.address.getState())){
                    pickupLocationText.append("\n").append(pickupLocation.address.getState());
                }
                if (!android.text.TextUtils.isEmpty(pickupLocation.address.getCountry())){
                    pickupLocationText
                            .append("\n")
                            .append(CountryRepository.getCountryNameByCode(pickupLocation.address.getCountry().toLowerCase()));
                }
            }
        }
        return pickupLocationText.toString();
    }

    /**
     * Returns null for a missing cart, an empty selected id, missing details or no match.
     * Otherwise it returns the type of the first service whose system id equals the selection.
     */
    public static ServiceType getSelectedServiceType(CartBackend cartBackend) {
        if (cartBackend == null || android.text.TextUtils.isEmpty(cartBackend.carrier_service_system_id) || cartBackend.carrier_service_details == null) {
            return null;
        }
        for (CarrierService carrierService : cartBackend.carrier_service_details) {
            if (cartBackend.carrier_service_system_id.equals(carrierService.carrierServiceSystemId)) {
                return ShippingServiceHelper.getServiceType(carrierService);
            }
        }
        return null;
    }

    /**
     * Matching ignores case, so "EXPRESS" and "express" both give EXPRESS. A null service, a null
     * type or an unknown string gives OTHER.
     */
    public static ServiceType getServiceType(CarrierService carrierService) {
        String type = carrierService != null ? carrierService.service_type : null;
        if ("standard".equalsIgnoreCase(type)) {
            return ServiceType.STANDARD;
        } else if ("express".equalsIgnoreCase(type)) {
            return ServiceType.EXPRESS;
        } else if ("relay".equalsIgnoreCase(type)) {
            return ServiceType.RELAY;
        } else {
            return ServiceType.OTHER;
        }
    }

    // Drops services without a price, and relay services unless pickup locations are enabled.
    public static void removeUnavailableRelayServices(long cartId){
        // The cart must exist, since its list is used without a null check. Removal goes through
        // the iterator, which lets the loop delete entries while iterating.
        ArrayList<CarrierService> carrierServiceDetails = CartManager.findCartById(cartId).carrier_service_details;
        if (carrierServiceDetails != null) {
            Iterator<CarrierService> iterator = carrierServiceDetails.iterator();
            while (iterator.hasNext())
            {
                CarrierService carrierService = iterator.next();
                // Null entries and services with a null priceIncludingTax fall through to removal.
                // Priced services that are not relay are kept.
                if (carrierService != null && carrierService.priceIncludingTax != null) {
                    if (!ServiceType.RELAY.equals(getServiceType(carrierService))) {
                        continue;
                    }
                    // Relay services stay only when the pickup_locations remote config is exactly
                    // 1; any other value removes them.
                    if (FirebaseHelper.getInstance().getLongConfig("pickup_locations") == 1L) {
                        continue;
                    }
                }
                iterator.remove();
            }
        }
    }

    /**
     * cartBackend must be non-null. Null pickup details give an empty string.
     */
    public static String getPickupLocationText(CartBackend cartBackend){
        return formatPickupLocation(cartBackend.pickup_location_details);
    }

}
