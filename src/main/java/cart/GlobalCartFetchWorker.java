package cart;

import app.jobs2.BackgroundJob;
import app.misc.CartManager;

/**
 * Loads the user's carts again, e.g. after a language change, so their texts follow it.
 */
public final class GlobalCartFetchWorker extends BackgroundJob {
    public GlobalCartFetchWorker() {
        super(new y4.p_2(1).a());
    }

    @Override
    public void execute() {
        CartManager.loadCarts(null);
    }
}
