package app.market.section;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.CompositeAdapterBase;
import app.binder.DataBinder;
import app.checkout.state.SignalEntry;

/**
 * Hands a taste signal given from a cart screen to the cart's bands: each binds again, so the
 * suggestions follow what the user just liked or disliked.
 */
public final class CartEventHandler {

    private CartEventHandler() {
    }

    public static void handle(SignalEntry signal, final CompositeAdapterBase adapter, RecyclerView recyclerView) {
        recyclerView.post(() -> {
            synchronized (adapter) {
                for (DataBinder binder : adapter.items) {
                    binder.notifyAllChanged();
                }
            }
        });
    }
}
