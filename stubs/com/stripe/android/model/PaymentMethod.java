// Stand-in for Stripe's PaymentMethod model: its billing details.
package com.stripe.android.model;

public final class PaymentMethod {

    public static final class BillingDetails {
        public final Address address;
        public final String email;
        public final String name;
        public final String phone;

        BillingDetails(Builder builder) {
            address = builder.address;
            email = builder.email;
            name = builder.name;
            phone = builder.phone;
        }

        public static final class Builder {
            private Address address;
            private String email;
            private String name;
            private String phone;

            public Builder setAddress(Address value) { address = value; return this; }

            public Builder setEmail(String value) { email = value; return this; }

            public Builder setName(String value) { name = value; return this; }

            public Builder setPhone(String value) { phone = value; return this; }

            public BillingDetails build() {
                return new BillingDetails(this);
            }
        }
    }
}
