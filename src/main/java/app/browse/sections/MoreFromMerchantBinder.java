/*
 * Shows a single link inviting the user to browse more wines from the cart's merchant. Loading
 * completes immediately. Each bind sets the label and attaches a MerchantBrowseClickListener,
 * which reads this binder's activity and cart when the link is tapped.
 */
package app.browse.sections;

import android.text.TextUtils;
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

public final class MoreFromMerchantBinder extends BaseBinder {

    public final FragmentActivity activity;
    /**
     * Read by MerchantBrowseClickListener at tap time, so replacing it changes which merchant the
     * next tap opens.
     */
    public CartBackend cart;

    public static final class MerchantViewHolder extends RecyclerView.ViewHolder {
        public final TextView browseMoreText;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            browseMoreText = itemView.findViewById(R.id.browse_more_from_this_merchant);
        }
    }

    public MoreFromMerchantBinder(BinderAdapter adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public final void execute(ResultListener callback) {
        attachCallback(callback);
        reportSuccess();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchantViewHolder viewHolder = (MerchantViewHolder) holder;
        // Without a merchant, or with a blank name, the text keeps the layout's default string, or
        // a reused holder's label from its previous bind.
        if (cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName())) {
            viewHolder.browseMoreText.setText(activity.getString(R.string.more_wines_from_merchant, cart.merchant.getName()));
        }
        // A new listener is set on every bind. It holds the binder, not the cart, so each tap uses
        // the binder's current cart.
        viewHolder.browseMoreText.setOnClickListener(new MerchantBrowseClickListener(this));
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.browse_more_from_this_merchant_binder, parent, false);
        return new MerchantViewHolder(itemView);
    }
}
