/*
 * A list of IxdaTixItem entries plus a merchantId; an IxdaTixBody can carry one.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxPreview implements Serializable {
    public ArrayList<IxdaTixItem> items;
    public long merchantId;
}
