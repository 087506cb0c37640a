/*
 * Exposes a TweaksOverrideStore through a single getter for implementing classes.
 */
package data.source;

import app.misc.TweaksOverrideStore;

public interface ProviderSource {

    TweaksOverrideStore getProvider();
}
