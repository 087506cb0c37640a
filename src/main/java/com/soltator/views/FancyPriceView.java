/*
 * Formats an amount in the app's locale with one of two formatters, then shrinks the decimal
 * separator and the digits after it to 60% of the text size. Every overload narrows its input to
 * the three-argument setPrice(double, String, boolean): a null Number becomes 0.0, a null Currency
 * becomes a null code, and withZeroes defaults to false.
 */
package com.soltator.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

import app.locale.LocaleProvider;

/**
 * A price in its currency, with the cents written smaller than the whole amount.
 */
public class FancyPriceView extends AppCompatTextView {

    public FancyPriceView(Context context) {
        super(context);
    }

    public FancyPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(double amount, String currency) {
        setPrice(amount, currency, false);
    }

    /** With zeroes, a whole amount keeps its cents: "€12.00" rather than "€12". */
    public void setPrice(double amount, String currency, boolean withZeroes) {
        String text = withZeroes
                ? TextUtils.avgPriceFormatterWithZeroes(amount, currency, LocaleProvider.getInstance().getLocale())
                : TextUtils.avgPriceFormatter(amount, currency, LocaleProvider.getInstance().getLocale());
        SpannableString price = new SpannableString(text);
        // Locales write either '.' or ',' as the decimal mark, so the later of the two is taken;
        // the result is -1 if neither appears.
        int separator = Math.max(text.lastIndexOf('.'), text.lastIndexOf(','));
        // The mark counts as decimal only if at most two characters follow it and a digit comes
        // before it. In "€1,234" the comma is followed by three digits, so it is a thousands
        // separator and nothing shrinks; in "€12.50" the dot qualifies.
        if (separator > 0 && separator >= text.length() - 3 && Character.isDigit(text.charAt(separator - 1))) {
            int end = separator + 1;
            // The span covers the separator and the digits after it, so a currency symbol written
            // after the amount stays full size.
            while (end < text.length() && Character.isDigit(text.charAt(end))) {
                end++;
            }
            price.setSpan(new RelativeSizeSpan(0.6F), separator, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(price);
    }

    public void setPrice(double amount, java.util.Currency currency) {
        setPrice(amount, currency == null ? null : currency.getCurrencyCode(), false);
    }

    public void setPrice(Number amount, String currency) {
        setPrice(amount, currency, false);
    }

    public void setPrice(Number amount, String currency, boolean withZeroes) {
        setPrice(amount == null ? 0.0 : amount.doubleValue(), currency, withZeroes);
    }

    public void setPrice(BigDecimal amount, String currency, boolean withZeroes) {
        setPrice((Number) amount, currency, withZeroes);
    }

    public void setPrice(Number amount, java.util.Currency currency) {
        setPrice(amount, currency, false);
    }

    public void setPrice(Number amount, java.util.Currency currency, boolean withZeroes) {
        setPrice(amount, currency == null ? null : currency.getCurrencyCode(), withZeroes);
    }

    public void setPrice(com.soltator.databasemanager.othermodels.CheckoutPrice price) {
        setPrice(price.amount, price.currency);
    }

    /** Shows the median price of a vintage's price availability. */
    public void setPrice(com.soltator.databasemanager.vivinomodels.PriceAvailability availability) {
        setPrice(availability.getMedian().getAmount(), availability.getCurrency());
    }

    public void reset() {
        setText("");
    }
}
