/*
 * Renders an ice pack row as a band, delegating view creation and binding to the IcePackAdapter in
 * adapter4, which must be assigned before any holder is created or bound. There is nothing to
 * load, so execute reports success at once.
 */
package app.browse.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.checkout2.IcePackAdapter;
import app.market.BaseBinder;
import app.tasks.ResultListener;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class IcePackBand extends BaseBinder {
    public IcePackAdapter adapter4;

    public IcePackBand(BinderAdapter binderAdapter) {
        super(binderAdapter);
    }

    /**
     * A null cart keeps the adapter's previous cart id and skips the redraw.
     */
    public final void updateCart(CartBackend cartBackend) {
        if (cartBackend != null) {
            adapter4.cartId = cartBackend.id;
            notifyDataChanged();
        }
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return adapter4.onCreateViewHolder(parent, R.layout.item_ice_pack_rounded);
    }

    @Override public final void execute(ResultListener listener) {
        attachCallback(listener);
        reportSuccess();
    }

    @Override public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        adapter4.bind(((IcePackAdapter.IcePackViewHolder) viewHolder));
    }
}
