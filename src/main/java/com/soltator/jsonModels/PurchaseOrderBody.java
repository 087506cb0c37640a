package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * The order sent to the backend at checkout: the amount seen, addresses, payment and instructions.
 */
public class PurchaseOrderBody implements Serializable {
    public BigDecimal seen_total;
    public String pay_confirm_url;
    public ShippingDetails shipping = new ShippingDetails();
    public PaymentDetails payment = new PaymentDetails();
    public String shipping_instructions;
    public String coupon_code;

    public static class ShippingDetails implements Serializable {
        // sent as "address", the name a saved address (the prefill) comes back under
        @SerializedName("address")
        public HashMap<String,String> fullAddress;
        public String email;
    }

    public static class PaymentDetails implements Serializable {
        @SerializedName("address")
        public HashMap<String,String> fullAddress;
        public String stripe_token;
        public PayPalPaymentOptions paypal;
    }
}
