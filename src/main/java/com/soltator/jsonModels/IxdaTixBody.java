/*
 * Built through one of three constructors. The five-argument form delegates to the six-argument
 * one with a null preview, and the preview-only form leaves payment, addresses and option null.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The club subscription sent to the backend: payment, addresses, the chosen option and the box preview.
 */
public class IxdaTixBody implements Serializable {
    /**
     * A boxed Long, so the preview-only constructor can leave it null; the other constructors
     * autobox the primitive paymentId.
     */
    public Long payment_id;
    public String setup_intent_id;
    /**
     * Both addresses are string-to-string maps, stored by reference as the caller passes them.
     */
    public HashMap<String, String> shipping_address;
    public HashMap<String, String> billing_address;
    public IxdaTixOptions option;
    public BoxPreview preview;

    public IxdaTixBody(long paymentId, String setupIntentId, HashMap<String, String> shippingAddress, HashMap<String, String> billingAddress, IxdaTixOptions option) {
        this(paymentId, setupIntentId, shippingAddress, billingAddress, option, null);
    }

    public IxdaTixBody(long paymentId, String setupIntentId, HashMap<String, String> shippingAddress, HashMap<String, String> billingAddress, IxdaTixOptions option, BoxPreview preview) {
        this.payment_id = paymentId;
        this.setup_intent_id = setupIntentId;
        this.shipping_address = shippingAddress;
        this.billing_address = billingAddress;
        this.option = option;
        this.preview = preview;
    }

    public IxdaTixBody(BoxPreview preview) {
        this.preview = preview;
    }
}
