/*
 * Promotional band with an explore query, an image, a description and a Type.
 */
package com.soltator.models;

import java.io.Serializable;

public class Band implements Serializable {
    public String explore_query;
    public String image;
    public String description;
    public Type type;

    /**
     * Constant names are kept as written, so renaming any of them changes what name() returns.
     */
    public enum Type {
        computational, offers, price_agent, MIXED_CASES;
    }
}
