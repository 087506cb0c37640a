/*
 * Orders Country objects by name with the supplied Collator, so sorting follows that collator's
 * locale rules rather than plain String ordering; the country screen uses it to alphabetize its
 * top countries.
 */
package com.soltator.garvodex.activities;

import com.soltator.databasemanager.vivinomodels.Country;

import java.text.Collator;
import java.util.Comparator;

public final class CountryNameComparator implements Comparator {
    public final Collator collator;

    @Override
    public final int compare(Object obj, Object obj2) {
        Country country = (Country) obj;
        Country country2 = (Country) obj2;
        return this.collator.compare(country.getName(), country2.getName());
    }

    public CountryNameComparator(Collator collator) {
        this.collator = collator;
    }
}
