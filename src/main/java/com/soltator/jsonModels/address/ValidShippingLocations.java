/*
 * Allowed countries and states, each as a list of key and value entries.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class ValidShippingLocations implements Serializable {
    public FieldListEntry country;
    public FieldListEntry state;
}
