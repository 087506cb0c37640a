package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A link that shares the user's wishlist, or the error that prevented one.
 */
public class WishlistShareLink implements Serializable {
    private String share_link;
    private Error error;

    public Error getError() {
        return error;
    }

    public String getShareLink() {
        return share_link;
    }
}
