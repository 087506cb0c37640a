/*
 * A country as the backend sends it, together with its largest region.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Country;
import java.io.Serializable;

public class CountryBackend extends Country implements Serializable {
    public RegionBackend largest_region;
}
