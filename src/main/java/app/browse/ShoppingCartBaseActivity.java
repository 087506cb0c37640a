/*
 * Runs shopping cart injection once, from either the context-available listener registered in the
 * constructor or inject(), with the injected flag letting only the first caller reach the
 * component.
 */
package app.browse;

import com.soltator.elbevik.activities.ShoppingCartActivity;

public abstract class ShoppingCartBaseActivity extends CartOverviewActivity {

    public boolean injected;

    public ShoppingCartBaseActivity() {
        injected = false;
        addOnContextAvailableListener(new ShoppingCartContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((ShoppingCartCallback) getComponent()).onShoppingCart((ShoppingCartActivity) this);
        }
    }
}
