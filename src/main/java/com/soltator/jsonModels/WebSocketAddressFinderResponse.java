/*
 * A list of AddressWSPayload results together with an error string.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class WebSocketAddressFinderResponse implements Serializable {
    public ArrayList<AddressWSPayload> payload;
    public String error;
}
