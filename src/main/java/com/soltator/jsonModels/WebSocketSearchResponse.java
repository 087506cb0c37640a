/*
 * Wraps one WebSocketSearchResponsePayload, whose users list holds BasicUser entries.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchResponse implements Serializable {
    public WebSocketSearchResponsePayload payload;
}
