/*
 * One entry of a WebSocketAddressFinderResponse payload list, held as four plain strings.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class AddressWSPayload implements Serializable {
    public String display_text;
    public String address_type;
    public String address_id;
    public String drilldown_id;
}
