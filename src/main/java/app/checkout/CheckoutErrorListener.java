package app.checkout;

import app.misc.CustomTabsLauncher;

/**
 * A screen that opens the checkout's legal and help links in its custom tab.
 */
public interface CheckoutErrorListener {
    CustomTabsLauncher getCustomTabsLauncher();
}
