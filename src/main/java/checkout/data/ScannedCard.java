package checkout.data;

/**
 * What a card scan read from a payment card: its number and expiry.
 */
public final class ScannedCard {
    public final String cardNumber;
    public final int expiryMonth;
    public final int expiryYear;

    public ScannedCard(String cardNumber, int expiryMonth, int expiryYear) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }
}
