package com.soltator.models;

import java.io.Serializable;

/**
 * An image from the device's media store, addressed by its content URL.
 */
public class Img implements Serializable {
    public String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }
}
