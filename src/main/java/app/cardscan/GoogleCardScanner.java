package app.cardscan;

/**
 * Scans a payment card through Google Pay's card recognition; its result comes back with request
 * code 666.
 */
public final class GoogleCardScanner {
    public final String tag = "GoogleCardScanner";
}
