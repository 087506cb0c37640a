/*
 * A serializable postal address with helpers that convert a state between its short code and its
 * name. They use parallel string arrays from resources: one pair for "br" and one pair for every
 * other country, including null. The lookups depend on each name array and its code array being in
 * the same order, so an index found in one gives the match in the other.
 */
package com.soltator.databasemanager.othermodels;

import android.content.res.Resources;

import com.soltator.database.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Address implements Serializable {
    public String name;
    public String company;
    public String street;
    public String street2;
    public String city;
    public String state;
    public String country;
    public String zip;
    public String phone;
    public String vat_number;
    public String vat_code;

    public EasyPost external_id;

    public static class EasyPost implements Serializable {
        public String easypost;
    }

    /**
     * The country comparison ignores case, and null or any country other than "br" gets the US
     * names.
     */
    public static String[] getStates(Resources resources, String country) {
        String[] states;
        if ("br".equalsIgnoreCase(country)) {
            states = resources.getStringArray(R.array.br_states);
        } else {
            states = resources.getStringArray(R.array.us_states);
        }
        return states;
    }

    public void applyBrazilStripping() {
        // Unlike the state lookups, this check is case-sensitive, so "BR" is not stripped; for
        // "br", a zip like "12345-678" becomes "12345678".
        if ("br".equals(this.country)) {
            if (this.vat_number != null) {
                this.vat_number = this.vat_number.replaceAll("[^\\d]", "");
            }
            if (this.zip != null) {
                this.zip = this.zip.replaceAll("[^\\d]", "");
            }
        }
    }

    /**
     * Returns null when resources is null instead of reaching the resource lookup.
     */
    public String getStateCode(Resources resources) {
        String stateCode = null;
        if (resources != null) {
            stateCode = getStateCode(this.state, this.country, resources);
        }
        return stateCode;
    }

    public String getStateName(Resources resources) {
        return getStateName(this.state, this.country, resources);
    }

    /**
     * Defaults the country to "us", which selects the US arrays.
     */
    public static String getStateCode(String state, Resources resources) {
        String stateCode = null;

        if (resources != null) {
            stateCode = getStateCode(state, "us", resources);
        }

        return stateCode;
    }

    public static String getStateName(String state, Resources resources) {
        return getStateName(state, "us", resources);
    }

    /**
     * Exactly two characters are treated as a code and returned in their original case if the
     * lowercased form is in the codes array. Any other length is matched exactly against the
     * names. For example, a name found at index 3 returns stateCodes[3]; unknown input returns
     * null.
     */
    public static String getStateCode(String state, String country, Resources resources) {
        if (state == null) {
            return null;
        }

        String[] stateCodes = getStateCodes(resources, country);

        List<String> stateCodesList = Arrays.asList(stateCodes);

        // This seems to be a state code
        if (state.length() == 2) {
            // Only the lowercased input is compared, so a code is found only if the array stores
            // it in lowercase.
            if (stateCodesList.contains(state.toLowerCase())) {
                return state;
            }
        }
        // probably to be a state name
        else {

            int index = Arrays.asList(getStates(resources, country)).indexOf(state);

            if (index >= 0) {
                return stateCodes[index];
            }
        }

        return null;
    }

    /**
     * Input longer than two characters is returned unchanged if it is an exact name. Input of two
     * or fewer characters is looked up case-sensitively among the codes, and the name at the same
     * index is returned. No match gives null.
     */
    public static String getStateName(String state, String country, Resources resources) {
        if (state == null) {
            return null;
        }

        String[] states = getStates(resources, country);

        if (state.length() > 2) {
            int index = Arrays.asList(states).indexOf(state);

            if (index >= 0) {
                return state;
            }
        } else {
            List<String> stateCodes = Arrays.asList(getStateCodes(resources, country));

            if (stateCodes.contains(state)) {
                return states[stateCodes.indexOf(state)];
            }
        }

        return null;
    }

    /**
     * The country is chosen the same way as in getStates, which keeps the codes array aligned with
     * the names array used alongside it.
     */
    public static String[] getStateCodes(Resources resources, String country) {
        return resources.getStringArray("br".equalsIgnoreCase(country) ?
                R.array.br_state_codes : R.array.us_state_codes);
    }
}
