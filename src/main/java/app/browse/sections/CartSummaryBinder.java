/*
 * Shows the cart summary row in a binder list and keeps a separate cart item list in step with it.
 * Nothing needs loading, so execute reports success at once, and setCart stores a new cart and
 * asks for a rebind. createViewHolder must run before onBindViewHolder, because binding writes to
 * the CartSummaryView stored at creation rather than to the holder passed in. Binding is also
 * where the shared CartAdapter receives the current cart.
 */
package app.browse.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.locale.LocaleProvider;
import app.market.BaseBinder;
import app.misc.CartUtils;
import app.misc.TrackingSource;
import app.tasks.ResultListener;
import app.ui.adapters.CartAdapter;
import app.ui.adapters.CartDiffCallback;

import com.soltator.jsonModels.ShipTo;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextUtils;

public final class CartSummaryBinder extends BaseBinder {
    public final FragmentActivity activity;
    public CartBackend cart;
    public ShipTo shipTo;
    public TrackingSource sectionConfig;
    public final CartAdapter cartListAdapter;
    public CartUtils.CartSummaryView cartSummaryHolder;
    /**
     * Passed to CartSummaryView.bind on every bind; while it is false, the details layout is
     * forced to GONE right afterwards.
     */
    public boolean showDetails;

    public CartSummaryBinder(BinderAdapter adapter, FragmentActivity activity, CartBackend cart, ShipTo shipTo, TrackingSource sectionConfig, CartAdapter cartListAdapter) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        this.shipTo = shipTo;
        this.sectionConfig = sectionConfig;
        this.cartListAdapter = cartListAdapter;
    }

    public final void setCart(CartBackend cart) {
        this.cart = cart;
        notifyDataChanged();
    }

    @Override
    public final void execute(ResultListener callback) {
        attachCallback(callback);
        reportSuccess();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartUtils.CartSummaryViewHolder summaryHolder = (CartUtils.CartSummaryViewHolder) holder;
        // Hand the new cart to the list adapter and dispatch only the changed rows
        CartAdapter listAdapter = cartListAdapter;
        // The old cart is read before the swap so the diff can compare the previous rows with the
        // new ones; reading it afterwards would diff the new cart against itself.
        CartBackend previousCart = listAdapter.cart;
        listAdapter.cart = cart;
        DiffUtil.calculateDiff(new CartDiffCallback(listAdapter, previousCart, cart)).dispatchUpdatesTo(listAdapter);
        cartSummaryHolder.bind(cart, showDetails);
        if (!showDetails) {
            cartSummaryHolder.detailsLayout.setVisibility(View.GONE);
        }

        // Without a total amount, the price text keeps whatever bind left in it.
        if (cart.total_amount != null) {
            cartSummaryHolder.totalPriceText.setText(TextUtils.avgPriceFormatterWithZeroes(cart.total_amount.doubleValue(),
                    cart.currency, LocaleProvider.getInstance().getLocale()));
        }
        cartSummaryHolder.totalPriceText.requestLayout();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_summary_binder, parent, false);
        cartSummaryHolder = new CartUtils.CartSummaryView(activity, itemView);
        cartSummaryHolder.shipTo = shipTo;
        cartSummaryHolder.trackingSource = sectionConfig;
        // The view's own showDetails starts true here, but bind later receives the binder's
        // showDetails flag.
        cartSummaryHolder.showDetails = true;
        cartSummaryHolder.summaryClick = false;
        cartSummaryHolder.adapter = cartListAdapter;
        return new CartUtils.CartSummaryViewHolder(itemView);
    }
}
