/*
 * Request envelope: an id string plus a WebSocketSearchRequestPayload.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequest implements Serializable {
    public String id;
    public WebSocketSearchRequestPayload payload;
}
