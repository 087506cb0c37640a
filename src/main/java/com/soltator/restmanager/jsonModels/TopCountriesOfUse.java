/*
 * A country paired with an integer percent.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class TopCountriesOfUse implements Serializable {
    public String country;
    public int percent;
}
