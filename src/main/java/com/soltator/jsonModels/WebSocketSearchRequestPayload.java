/*
 * The search text, with limit and offset ints for paging.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebSocketSearchRequestPayload implements Serializable {
    public String search;
    public int limit;
    public int offset;
}
