/*
 * Serializable reason node with text, an id and an IconType. subReasons nests further reasons of
 * this same type, so the reasons form a tree of any depth.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;
import soltator.web.app.R;

public class IxdaTixReason implements Serializable {
    public String text;
    public ArrayList<IxdaTixReason> subReasons;
    public long id;
    public IconType iconType;

    /**
     * The icon shown beside a reason.
     */
    public enum IconType {
        /**
         * Each constant binds one drawable resource id from R, which is read back through
         * drawableId.
         */
        price(R.drawable.coins), shipping(R.drawable.delivered_icon), wine(R.drawable.bottle_generic_1), other(R.drawable.checkmark);

        public final int drawableId;

        IconType(int drawableId) {
            this.drawableId = drawableId;
        }
    }
}
