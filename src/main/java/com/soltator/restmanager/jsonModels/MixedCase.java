package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class MixedCase implements Serializable {
    public ArrayList<MixedContent> contents;
    public long merchantId;
    // a mixed case names its total total_price, the club service's box totalPrice
    @SerializedName(value = "total_price", alternate = "totalPrice")
    public double totalPrice;
    public float averageRating;
    public boolean qualifyFreeShipping;

    /**
     * The case stored as the value of a map entry.
     */
    public static MixedCase fromEntry(Map.Entry entry) {
        return (MixedCase) entry.getValue();
    }

    /**
     * True when both cases hold the same prices in the same quantities, in the same order.
     */
    public boolean sameContents(MixedCaseWithCosts other) {
        if (contents == null || other.contents == null || contents.size() != other.contents.size()) {
            return false;
        }
        for (int i = 0; i < contents.size(); i++) {
            MixedContent mine = contents.get(i);
            MixedContent theirs = other.contents.get(i);
            if (mine.quantity != theirs.quantity || mine.item == null || theirs.item == null
                    || mine.item.price == null || theirs.item.price == null || mine.item.price.id != theirs.item.price.id) {
                return false;
            }
        }
        return true;
    }
}
