/*
 * Callback whose a method, given a context, calls the owner's inject; the context itself is not
 * used.
 */
package app.ui;

import android.content.Context;

public final class ContextAvailableListener3 implements d.b_2 {
    public final InjectingBaseActivity owner;
    
    public ContextAvailableListener3(final InjectingBaseActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public final void a(final Context context) {
        this.owner.inject();
    }
}
