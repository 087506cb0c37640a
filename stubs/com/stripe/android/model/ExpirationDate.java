// Stand-in for Stripe's ExpirationDate: a card's month and year once checked.
package com.stripe.android.model;

public final class ExpirationDate {

    public static final class Validated {
        private final int month;
        private final int year;

        public Validated(int month, int year) {
            this.month = month;
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }
    }
}
