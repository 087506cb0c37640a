/*
 * The BasicUser list carried inside a WebSocketSearchResponse.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class WebSocketSearchResponsePayload implements Serializable {
    public ArrayList<BasicUser> users;
}
