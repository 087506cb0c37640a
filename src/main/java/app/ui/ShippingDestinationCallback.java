/*
 * Injects dependencies into the shipping destination screen the first time a(Context) is called.
 * The owner's injected flag stops a second injection. The owner is cast to
 * SelectShippingDestinationActivity, so it has to be one.
 */
package app.ui;

import android.content.Context;

import com.soltator.activities.SelectShippingDestinationActivity;

public final class ShippingDestinationCallback implements d.b_2 {
    public final ShippingDestinationActivityBase owner;

    public ShippingDestinationCallback(ShippingDestinationActivityBase owner){
        this.owner = owner;
    }

    @Override
    public final void a(Context context) {
        if (!this.owner.injected)
        {
            this.owner.injected = true;
            ((ShippingDestinationInjector)this.owner.generatedComponent()).inject((SelectShippingDestinationActivity)this.owner);
        }
    }
}
