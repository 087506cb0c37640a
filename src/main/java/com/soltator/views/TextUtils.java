/*
 * Formats ratings, prices, addresses, times and search highlights as strings for display. Null
 * inputs are turned into a fixed value (0, "" or an unstyled string) before formatting. Price
 * overloads that take boxed values or Currency objects reduce to the two double-and-code methods,
 * which share currencyFormat.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Review;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import app.format.DateStyle;

/**
 * Ratings, prices, times and highlighted search words as the screens write them.
 */
public final class TextUtils {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private TextUtils() {
    }

    /** The rating with one decimal, such as "4.2". */
    public static String getRatingString(double rating) {
        // Locale.US fixes the decimal point as '.', whatever the device language; 4.16 gives
        // "4.2".
        return String.format(Locale.US, "%.1f", rating);
    }

    public static String getRatingString(Float rating) {
        // A missing rating is shown as "0.0".
        return getRatingString(rating == null ? 0.0F : rating.doubleValue());
    }

    public static String getRatingString(Review review) {
        return getRatingString(review == null ? null : review.getRating());
    }

    /** The price in the currency, with decimals only where it has cents: "€12", "€12.50". */
    public static String avgPriceFormatter(double price, String currency, Locale locale) {
        NumberFormat format = currencyFormat(currency, locale);
        // A whole amount such as 12.0 equals its rint, so its decimals are dropped; 12.5 keeps the
        // currency's usual fraction digits.
        if (price == Math.rint(price)) {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        return format.format(price);
    }

    public static String avgPriceFormatter(Double price, String currency, Locale locale) {
        return avgPriceFormatter(price == null ? 0.0 : price, currency, locale);
    }

    /** The price in the currency with its cents always written: "€12.00". */
    public static String avgPriceFormatterWithZeroes(double price, String currency, Locale locale) {
        return currencyFormat(currency, locale).format(price);
    }

    public static String avgPriceFormatterWithZeroes(Double price, String currency, Locale locale) {
        return avgPriceFormatterWithZeroes(price == null ? 0.0 : price, currency, locale);
    }

    public static String avgPriceFormatter(float price, Currency currency, Locale locale) {
        return avgPriceFormatter((double) price, currency, locale);
    }

    public static String avgPriceFormatter(double price, Currency currency, Locale locale) {
        // A null Currency passes a null code, which leaves the locale's own currency in place.
        return avgPriceFormatter(price, currency == null ? null : currency.getCurrencyCode(), locale);
    }

    public static String avgPriceFormatterWithZeroes(double price, Currency currency, Locale locale) {
        return avgPriceFormatterWithZeroes(price, currency == null ? null : currency.getCurrencyCode(), locale);
    }

    /** An address as it is written on a letter: name, street lines, postcode and city, state, country. */
    public static String getFormattedAddress(Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // The order of this array is the order of lines in the result.
        for (String line : new String[] {address.name, address.company, address.street, address.street2,
                join(address.zip, address.city), address.state, address.country}) {
            if (line != null && !line.isEmpty()) {
                // The newline is added only before the second and later lines, so there is no
                // leading or trailing break.
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        return text.toString();
    }

    /**
     * Zip "75001" and city "Paris" give "75001 Paris"; if one is missing the other stands alone,
     * and an empty result is skipped by the caller.
     */
    private static String join(String first, String second) {
        if (first == null || first.isEmpty()) {
            return second;
        }
        return second == null || second.isEmpty() ? first : first + " " + second;
    }

    private static NumberFormat currencyFormat(String currency, Locale locale) {
        // A null locale falls back to the device default.
        NumberFormat format = NumberFormat.getCurrencyInstance(locale == null ? Locale.getDefault() : locale);
        if (currency != null) {
            try {
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // know.
                format.setCurrency(Currency.getInstance(currency));
            } catch (IllegalArgumentException e) {
                // an unknown code keeps the locale's currency
            }
        }
        return format;
    }

    public static String getTime(Date date, Locale locale, Context context) {
        return getTime(date, locale, context, DateStyle.SHORT);
    }

    /**
     * A time within the last week as "5 minutes ago" or "2 days ago", an older one as its date in
     * the given style.
     */
    public static String getTime(Date date, Locale locale, Context context, DateStyle style) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        // Differences under one week, including times after now, use relative wording, counted at
        // minute resolution.
        if (now - date.getTime() < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        // Only FULL yields the long date; every other style gets the short one.
        int dateFormat = style == DateStyle.FULL ? DateFormat.LONG : DateFormat.SHORT;
        return DateFormat.getDateInstance(dateFormat, locale == null ? Locale.getDefault() : locale).format(date);
    }

    public static CharSequence addFilterBolding(Context context, String text, String[] filterTerms, boolean matchCase) {
        return addFilterBolding(context, text, filterTerms, matchCase, 0);
    }

    /**
     * Sets each occurrence of the filter terms in bold, and in the colour when one is given;
     * unless matchCase, upper and lower case match alike.
     */
    public static CharSequence addFilterBolding(Context context, String text, String[] filterTerms, boolean matchCase, int colorRes) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (filterTerms == null) {
            return spannable;
        }
        // Lower-casing both text and term makes the search case-insensitive while offsets still
        // index the original text for the spans.
        String haystack = matchCase ? text : text.toLowerCase();
        for (String term : filterTerms) {
            if (term == null || term.isEmpty()) {
                continue;
            }
            String needle = matchCase ? term : term.toLowerCase();
            // The next search starts after the end of the last match, so overlapping hits are not
            // marked: "aa" in "aaa" is bolded only at 0.
            for (int start = haystack.indexOf(needle); start >= 0; start = haystack.indexOf(needle, start + needle.length())) {
                int end = start + needle.length();
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A colour resource of 0 means bold only.
                if (colorRes != 0) {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
