package tasks;

import android.app.Activity;

import java.util.List;

import app.misc.CartManager;
import app.database.AppDatabaseHelper;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Kind 3: writes the given carts' rows to the database off the main thread, then runs the next
 * step on the activity's UI thread.
 */
public final class CartTask implements Runnable {
    public final Activity activity;
    public final List<CartBackend> carts;
    public final Runnable next;
    public final int kind;

    public CartTask(Activity activity, List<CartBackend> carts, Runnable next, int kind) {
        this.activity = activity;
        this.carts = carts;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppDatabaseHelper.beginTransaction();
        try {
            for (CartBackend cart : carts) {
                CartManager.deleteCartItems(cart.id);
                CartManager.saveCart(cart);
            }
            AppDatabaseHelper.setTransactionSuccessful();
        } finally {
            AppDatabaseHelper.endTransaction();
        }
        activity.runOnUiThread(next);
    }
}
