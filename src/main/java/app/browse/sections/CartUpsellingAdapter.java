/*
 * Binds the single header row of the upselling list from the cart it holds, and can be rebound
 * whenever that cart is replaced. There is nothing to load: execute reports success at once.
 * createViewHolder builds the row and onBindViewHolder fills it, falling back to no merchant name
 * and zero bottles when the cart or its merchant is null.
 */
package app.browse.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.market.BaseBinder;
import app.tasks.ResultListener;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Top row of the upselling screen: the merchant the cart buys from and how many bottles it holds.
 */
public final class CartUpsellingAdapter extends BaseBinder {
    /**
     * Can be null, and can be replaced after construction; call refresh afterwards so the row
     * shows the new cart.
     */
    public CartBackend cart;

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView merchantName;
        public final TextView bottleCount;

        public HeaderViewHolder(View view) {
            super(view);
            merchantName = view.findViewById(R.id.merchant_name);
            bottleCount = view.findViewById(R.id.bottle_count);
        }
    }

    public CartUpsellingAdapter(BinderAdapter adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter);
        // Kept for its resources, which the plural bottle text is read from when binding.
        this.activity = activity;
        this.cart = cart;
    }

    /** Binds the row again for the cart now set. */
    public final void refresh() {
        notifyDataChanged();
    }

    /**
     * The row is built from data already in hand, so the callback is attached and told of success
     * in the same call.
     */
    @Override
    public final void execute(ResultListener callback) {
        attachCallback(callback);
        reportSuccess();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // A null cart or merchant clears the name instead of failing.
        headerViewHolder.merchantName.setText(cart != null && cart.merchant != null ? cart.merchant.getName() : null);
        int bottles = cart != null ? cart.total_bottle_count : 0;
        // bottles is both the plural quantity and the format argument: with no cart it is 0,
        // giving the zero form of the plural with 0 in the text.
        headerViewHolder.bottleCount.setText(activity.getResources().getQuantityString(R.plurals.bottle_plural, bottles, bottles));
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_upselling_header, parent, false));
    }
}
