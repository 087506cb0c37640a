/*
 * The typed value plus address_type and drilldown_id, names that AddressWSPayload also uses.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketAddressFinderRequestPayload implements Serializable {
    public String value;
    public String address_type;
    public String drilldown_id;
}
