/*
 * Renders the top row of the cart screen: a continue-shopping link, a shipping message and, for
 * carts with an active merchant, a row of filter tabs. The tabs are built once in createViewHolder
 * from the cart held at that moment. onBindViewHolder re-evaluates the link and message visibility
 * on every bind, so setCart updates those views but not the tab set. execute loads nothing and
 * reports success immediately.
 */
package app.browse.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.explore.ExplorerPrefs;
import app.filter.FilterTab;
import app.market.BaseBinder;
import app.market.section.ElbeVikTabListener;
import app.misc.CartManager;
import app.misc.AddressValidator;
import app.misc.ExploreSearchHelper;
import app.misc.FirebaseHelper;
import app.profile.ClickHandler;
import app.tasks.ResultListener;
import network.NetworkUtils;

import com.google.android.material.tabs.TabLayout;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;

import java.io.IOException;
import java.util.ArrayList;

public final class CartTopBinder extends BaseBinder {
    public static final int VIEW_TYPE = 0;
    public CartBackend cart;
    /**
     * Source of long config values; it is read on every bind to decide whether the shipping
     * message is bound.
     */
    public final FirebaseHelper settings;

    public static final class CartTopViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout continueShoppingLayout;
        public final SpannableTextView shippingMessage;
        public final TabLayout filterButtons;
        public final View dropShadow;

        public CartTopViewHolder(View view) {
            super(view);
            continueShoppingLayout = view.findViewById(R.id.continue_shopping_layout);
            shippingMessage = view.findViewById(R.id.shipping_message);
            filterButtons = view.findViewById(R.id.filter_buttons);
            dropShadow = view.findViewById(R.id.drop_shadow);
        }

    }

    public CartTopBinder(BinderAdapter adapter, FragmentActivity activity, CartBackend cart, FirebaseHelper settings) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        this.settings = settings;
    }

    public final void setCart(CartBackend cart) {
        this.cart = cart;
        notifyDataChanged();
    }

    @Override
    public final void execute(ResultListener callback) throws IOException {
        attachCallback(callback);
        reportSuccess();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartTopViewHolder cartTopViewHolder = (CartTopViewHolder) holder;
        // Visibility is reset to VISIBLE first because holders are reused; a holder last bound to
        // an empty cart would otherwise stay hidden.
        cartTopViewHolder.continueShoppingLayout.setVisibility(View.VISIBLE);
        // Only a non-null empty cart hides both views. A null cart falls through to the else
        // branch, the same as a cart with items.
        if (cart != null && AddressValidator.isEmptyCart(cart)) {
            cartTopViewHolder.shippingMessage.setVisibility(View.GONE);
            cartTopViewHolder.continueShoppingLayout.setVisibility(View.GONE);
        }
        else {
            // The message is bound only when show_carts_free_shipping is anything other than 1; a
            // value of 1 leaves the message view as it was.
            if (settings.getLongConfig("show_carts_free_shipping") != 1L) {
                CartUpsellBand.bindShippingMessage(cart, cartTopViewHolder.shippingMessage);
            }

            // A new ClickHandler is attached on each bind that reaches this branch.
            cartTopViewHolder.continueShoppingLayout.setOnClickListener(new ClickHandler(this, 16));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_top_binder, parent, false);
        CartTopViewHolder cartTopViewHolder = new CartTopViewHolder(itemView);
        FragmentActivity activity = this.activity;
        CartBackend cart = this.cart;
        TabLayout tabLayout = cartTopViewHolder.filterButtons;
        // Tabs need all three conditions: a cart, at least one item and an active merchant.
        // Otherwise the tab layout keeps the visibility it was inflated with.
        boolean showFilter = cart != null && !AddressValidator.isEmptyCart(cart) && CartManager.hasActiveMerchant(cart);
        if (showFilter) {
            tabLayout.setVisibility(View.VISIBLE);
            // The cast through a raw ArrayList is unchecked, so element types are only checked
            // when the loop reads each entry.
            ArrayList<FilterTab> tabs = (ArrayList<FilterTab>) (ArrayList) ExplorerPrefs.getFilterTabs(null, true);
            for (FilterTab tabInfo : tabs) {
                int drawable = ExploreSearchHelper.getFilterDrawable(tabInfo);
                int titleResId = ExploreSearchHelper.getFilterTitleRes(tabInfo);
                TabLayout.Tab tab = tabLayout.newTab();
                // Each tab is added before its custom view is set, and its tag carries the
                // FilterTab it was built from.
                tabLayout.addTab(tab);
                tab.setTag(tabInfo);
                tab.setCustomView(R.layout.filter_tab_item2);
                ((TextView) tab.getCustomView().findViewById(android.R.id.text1))
                        .setTextColor(tab.getCustomView().getResources().getColor(R.color.smoke_light, tab.getCustomView().getContext().getTheme()));
                tab.getCustomView().findViewById(R.id.badge).setBackgroundResource(R.drawable.filter_item_count_basic);
                tab.setIcon(drawable);
                tab.setText(NetworkUtils.getString(tabLayout.getContext(), titleResId));
            }
            // One listener serves all tabs and captures the activity and cart as they were at
            // creation time.
            tabLayout.addOnTabSelectedListener(new ElbeVikTabListener(activity, cart));
        }
        // The drop shadow is shown only when the tab row is not visible, so one of the two is
        // visible at a time.
        cartTopViewHolder.dropShadow.setVisibility(cartTopViewHolder.filterButtons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        return cartTopViewHolder;
    }
}
