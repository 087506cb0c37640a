/*
 * Holds a cart update. The constructor sets the coupon, the shipping country, state and zip, the
 * ice pack choice, the carrier service id and the pickup location id. The shipping address map is
 * set only by a separate setShippingAddress call, so it stays null unless that call follows
 * construction.
 */
package com.soltator.requestbodies;

import java.io.Serializable;
import java.util.Map;

/**
 * The cart update sent to the backend: coupon, shipping destination, ice packs and carrier.
 */
public class PutCartBody implements Serializable {
    public String coupon_code;
    public String shipping_country;
    public String shipping_state;
    /**
     * A primitive, so it always holds true or false, unlike the nullable string fields.
     */
    public boolean ice_pack;
    public String shipping_zip;
    public String carrier_service_system_id;
    public String pickup_location_id;
    public Map<String, String> shipping_address;

    public PutCartBody(String couponCode, String shippingCountry, String shippingState, boolean icePack, String shippingZip, String carrierServiceSystemId, String pickupLocationId) {
        this.coupon_code = couponCode;
        this.shipping_country = shippingCountry;
        this.shipping_state = shippingState;
        this.ice_pack = icePack;
        this.shipping_zip = shippingZip;
        this.carrier_service_system_id = carrierServiceSystemId;
        this.pickup_location_id = pickupLocationId;
    }

    public void setShippingAddress(Map<String, String> shippingAddress) {
        this.shipping_address = shippingAddress;
    }
}
