/*
 * Context-available callback that injects the owner as a ShoppingCartActivity unless inject() got
 * there first, setting the owner's injected flag before the component call.
 */
package app.browse;

import android.content.Context;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import d.b_2;

public final class ShoppingCartContextListener implements b_2 {

    public final ShoppingCartBaseActivity owner;

    public ShoppingCartContextListener(ShoppingCartBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Context context) {
        if (!owner.injected) {
            owner.injected = true;
            ((ShoppingCartCallback) owner.getComponent()).onShoppingCart((ShoppingCartActivity) owner);
        }
    }
}
