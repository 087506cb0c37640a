/*
 * Lists the five payment method kinds that checkout code can tell apart.
 */
package checkout;

public enum PaymentMethodType
{
    GOOGLE_PAY,
    CREDIT_CARD,
    IDEAL,
    GIROPAY,
    PAYPAL
}
