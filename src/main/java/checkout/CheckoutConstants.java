/*
 * Holds a single zero default value on top of the analytics base class.
 */
package checkout;

import app.analytics.event.Analytics;

public final class CheckoutConstants extends Analytics
{
    public static final int DEFAULT_VALUE = 0;
}
