package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * Puts a user vintage on the wishlist or takes it off.
 */
public class WishlistUserVintageBody implements Serializable {
    public boolean wishlisted;

    public WishlistUserVintageBody(boolean wishlisted) {
        this.wishlisted = wishlisted;
    }
}
