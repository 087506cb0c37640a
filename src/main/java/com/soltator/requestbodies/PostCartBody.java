/*
 * Carries the values of a cart request under snake_case field names. The constructor sets every
 * field except cart_type, which stays null until setCartType is called.
 */
package com.soltator.requestbodies;

import app.misc.UrlUtils;

public class PostCartBody {
    public final int bottle_count;
    private Integer cart_type;
    public final long price_id;
    public final String seen_image;
    public final Long seen_vintage_id;

    public PostCartBody(long priceId, String seenImageUrl, Long seenVintageId, int bottleCount) {
        this.price_id = priceId;
        // Only the result of UrlUtils.stripToPath is stored, not the URL as passed in.
        this.seen_image = UrlUtils.stripToPath(seenImageUrl);
        this.seen_vintage_id = seenVintageId;
        this.bottle_count = bottleCount;
    }

    /**
     * Takes a raw int; CartType.value supplies the matching number, for example
     * CartType.QUICK.value is 3.
     */
    public void setCartType(int cartType) {
        this.cart_type = cartType;
    }

    public static enum CartType {
        STANDARD(0),
        MANUAL(1),
        RESHIPMENT(2),
        QUICK(3);


        public final int value;

        private CartType(int value) {
            this.value = value;
        }
    }

}
