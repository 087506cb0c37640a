package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

/**
 * A placed order as the order history lists it: its items, where it ships, its status and the
 * sums it was charged.
 */
public class PurchaseOrder implements Serializable, android.os.Parcelable {
    /** The details screen hands an updated order back to the history as a Parcelable: it travels as its serialized form. */
    public static final Creator<PurchaseOrder> CREATOR = new Creator<PurchaseOrder>() {
        @Override
        public PurchaseOrder createFromParcel(android.os.Parcel parcel) {
            return (PurchaseOrder) parcel.readSerializable();
        }

        @Override
        public PurchaseOrder[] newArray(int size) {
            return new PurchaseOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeSerializable(this);
    }

    public String id;
    public Date created_at;
    public Status status;
    public OrderType order_type;
    public Integer cancellation_type_id;
    public MerchantBackend merchant;
    public ArrayList<PurchaseItem> items;
    public Currency currency_code;
    public Shipping shipping;
    public Billing billing;
    public PickupLocation pickup_location_details;
    public Tokens tokens;
    public int items_units_sum;
    public boolean items_tax_included;
    public boolean shipping_tax_included;
    public BigDecimal items_total_sum;
    public BigDecimal items_tax_sum;
    public BigDecimal items_shipping_sum;
    public BigDecimal shipping_tax;
    public BigDecimal coupon_discount_sum;
    public BigDecimal coupon_discount_tax;
    public BigDecimal order_discount;

    /** The tokens that let the user change the order. */
    public static class Tokens implements Serializable {
        public String Cancelled;
    }
}
