package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

/**
 * A shopping cart at one merchant, as the backend sends it: items, shipping destination, amounts
 * and coupon.
 */
public class CartBackend implements Serializable {
    public String shipping_country;
    public String shipping_state;
    public BigDecimal total_amount;
    public boolean valid;
    public Currency currency;
    public long id;
    public String shipping_zip;
    public boolean ice_pack;
    public String pickup_location_id;
    public String carrier_service_system_id;
    public Coupon coupon_discount;
    public long merchant_id;
    public MerchantBackend merchant;
    public ArrayList<CartItemBackend> items;
    public String user_key;
    public String shipping_message;
    public int total_bottle_count;
    public String invalid_message;
    public String invalid_code;
    public Date created_at;
    public Date updated_at;
    public String purchase_order_id;
    public ArrayList<CarrierService> carrier_service_details;
    public BigDecimal shipping_amount;
    public BigDecimal tax_amount;
    public BigDecimal subtotal_amount;
    public BigDecimal ice_pack_amount;
    public BigDecimal ice_pack_option_amount;
    public PickupLocation pickup_location_details;
    public boolean items_tax_included;
    public boolean is_tax_estimate;
    public boolean three_ds_required;
    /** Delivery instructions chosen in an earlier checkout of this cart, kept on this device. */
    public transient String storedDeliveryInstructions;

    public boolean supportsIcePack() {
        IcePacksBackend.Support support = getIcePackSupportValue();
        return IcePacksBackend.Support.FREE.equals(support) || IcePacksBackend.Support.PAID.equals(support);
    }

    /**
     * The style ids of the wines in this cart, each once, in item order.
     */
    public ArrayList<Long> getWineStyleIds() {
        ArrayList<Long> styleIds = new ArrayList<>();
        if (items != null) {
            for (CartItemBackend item : items) {
                Long styleId = item.vintage != null && item.vintage.wine != null ? item.vintage.wine.getStyle_id() : null;
                if (styleId != null && !styleIds.contains(styleId)) {
                    styleIds.add(styleId);
                }
            }
        }
        return styleIds;
    }

    public IcePacksBackend.Support getIcePackSupportValue() {
        MerchantBackend.ShippingOptions options = merchant != null ? merchant.shipping_options : null;
        return options != null && options.ice_packs != null ? options.ice_packs.support : null;
    }

    public void storeDeliveryInstructions(PurchaseOrderBody body) {
        storedDeliveryInstructions = body != null ? body.shipping_instructions : null;
    }

    public boolean supportsDeliveryInstructions() {
        MerchantBackend.ShippingOptions options = merchant != null ? merchant.shipping_options : null;
        return options != null && options.delivery_instructions != null && !options.delivery_instructions.isEmpty();
    }

    /**
     * The 3-D Secure note shows when the merchant's card payments may ask for it and the order
     * ships to this cart's country.
     */
    public boolean show3DSInfo(String shippingCountry) {
        return three_ds_required && (shippingCountry == null || shippingCountry.equalsIgnoreCase(shipping_country));
    }

    public boolean isDeliveryInstructionsRequired() {
        return supportsDeliveryInstructions() && merchant.shipping_options.delivery_instructions_required;
    }

    /**
     * The delivery option matching the stored instructions, or null when none was stored.
     */
    public OptionBackend getPreviouslyStoredDeliveryInstructions() {
        if (storedDeliveryInstructions == null || !supportsDeliveryInstructions()) {
            return null;
        }
        for (OptionBackend option : merchant.shipping_options.delivery_instructions) {
            if (storedDeliveryInstructions.equals(option.name)) {
                return option;
            }
        }
        return null;
    }
}
