/*
 * Declares one operation that injects into a given MagicLinkActivity.
 */
package app.ui;

import com.soltator.activities.MagicLinkActivity;

public interface MagicLinkInjector {
   void injectInto(MagicLinkActivity activity);
}
