package com.facebook;

import android.os.Bundle;

import com.google.gson.Gson;

/**
 * Bundle and JSON helpers.
 */
public final class e_2 {
    /** A bundle that holds the one given string. */
    public static Bundle g(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** The object that the JSON text describes, read as the given class. */
    public static Object h(String json, Class<?> type) {
        return new Gson().fromJson(json, type);
    }

    /** The price in the currency, as the device's locale writes it. */
    public static String i(double amount, java.util.Currency currency) {
        java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance(java.util.Locale.getDefault());
        if (currency != null) {
            format.setCurrency(currency);
        }
        return format.format(amount);
    }

    /** The price in the currency of the given ISO code (none for a null code). */
    public static String i(double amount, String currencyCode) {
        return i(amount, currencyCode != null ? java.util.Currency.getInstance(currencyCode) : null);
    }

    public static String i(java.math.BigDecimal amount, java.util.Currency currency) {
        return i(amount != null ? amount.doubleValue() : 0d, currency);
    }

    /** The whole parts of count times size over the divisor, added to the base. */
    public static int c(int count, int size, int divisor, int base) {
        return count * size / divisor + base;
    }
}
