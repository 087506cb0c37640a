/*
 * Holds one bottle_type_id, which can be read directly or through its getter.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PriceSpecial implements Serializable {
    public long bottle_type_id;

    public long getBottle_type_id() {
        return bottle_type_id;
    }
}
