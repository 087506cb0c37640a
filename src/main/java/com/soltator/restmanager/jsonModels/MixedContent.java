/*
 * One entry of a mixed case: an item and its quantity.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MixedContent implements Serializable {
    public MixedCaseItem item;
    public int quantity;
}
