package com.soltator.databasemanager.othermodels;

import com.soltator.database.R;

/**
 * The countries that support requests and delivery addresses tell apart, with their names and
 * codes.
 */
public enum Country {
    US(R.string.country_us, "United States", "US"),
    OTHER(R.string.country_other, "Other", null);

    public final int titleRes;
    /** The value sent for the country. */
    public final String value;
    /** The ISO country code; null for OTHER. */
    public final String code;
    public final String countryCode;

    Country(int titleRes, String value, String code) {
        this.titleRes = titleRes;
        this.value = value;
        this.code = code;
        this.countryCode = code;
    }
}
