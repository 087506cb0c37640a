/*
 * A keyword name paired with an int count, used in the keyword lists of Flavor.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class FlavorKeyword implements Serializable {
    public String name;
    public int count;
}
