/*
 * Web content item whose id, url, headline and title are private and exposed only through getters;
 * it has no setters.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebContent implements Serializable {
    private long id;
    private String url;
    private String headline;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getHeadline() {
        return headline;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }
}
