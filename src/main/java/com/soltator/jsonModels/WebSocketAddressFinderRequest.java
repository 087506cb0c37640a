/*
 * Request envelope: an id string plus a WebSocketAddressFinderRequestPayload.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketAddressFinderRequest implements Serializable {
    public String id;
    public WebSocketAddressFinderRequestPayload payload;
}
