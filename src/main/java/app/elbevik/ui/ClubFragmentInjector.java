/*
 * Injection entry point that HiltFragment casts its generated component to.
 */
package app.elbevik.ui;

import com.soltator.elbevik.fragments.IxdaTixFAQTasteProfileFragment;

public interface ClubFragmentInjector {
    public void inject(IxdaTixFAQTasteProfileFragment ixdaTixFAQTasteProfileFragment);
}
