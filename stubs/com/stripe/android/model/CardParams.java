// Stand-in for Stripe's CardParams: a card as the user entered it.
package com.stripe.android.model;

public final class CardParams {
    public final String number;
    public final int expMonth;
    public final int expYear;
    public final String cvc;
    public String name;
    public String currency;
    public Address address;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public void setName(String name) { this.name = name; }

    public void setCurrency(String currency) { this.currency = currency; }

    public void setAddress(Address address) { this.address = address; }

    public CardBrand getBrand() {
        return CardBrand.fromCardNumber(number);
    }

    /** The card number's last four digits. */
    public String getLast4() {
        return number != null && number.length() >= 4 ? number.substring(number.length() - 4) : number;
    }
}
