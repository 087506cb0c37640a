/*
 * Request body for adding a place by name and website; the only type its enum offers is an online
 * shop.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class AddPlaceBody implements Serializable {
    public enum Type {
        onlineshop;
    }

    public final String name;
    public final String website;
    public final Type type;

    public AddPlaceBody(String name, String website, Type type) {
        this.name = name;
        this.website = website;
        this.type = type;
    }
}
