/*
 * Binds each PurchaseOrder into a row. The row shows the merchant logo and name, the order id, a
 * club label, a nested PurchaseBottleAdapter of the order's items and the formatted total.
 * OrderHistoryUtils.bindOrderRow then fills the rest of the row. loadingMore drives both
 * getItemCount and getItemViewType, which together append or drop the trailing loading row.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.format.DateStyle;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;
import app.market.section.OrderHistoryUtils;
import app.misc.BackgroundTransforms;
import app.ui.clicks.ViewClickListener;

import com.soltator.jsonModels.OrderType;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextUtils;

import java.util.List;

/**
 * Lists purchase orders, one row each. While loadingMore is set, one loading row is appended
 * after the last order.
 */
public final class OrderHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Changing this flag changes the item count and which position is the loading row.
     */
    public boolean loadingMore;
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final OrderHistoryOverviewFragment overviewFragment;
    /**
     * Positions index this list directly, so the orders are bound in list order.
     */
    public final List<PurchaseOrder> orders;

    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView merchantLogo;
        public final TextView orderDateText;
        public final TextView merchantNameText;
        public final TextView orderNumberText;
        public final RecyclerView itemsRecycler;
        public final TextView totalAmountText;
        public final TextView statusText;
        public final TextView actionButton;
        public final TextView vcButton;
        public final LinearLayout detailsContainer;
        public final TextView ixdaTixText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            merchantLogo = itemView.findViewById(R.id.merchant_logo);
            ImageView orderStatusImage = itemView.findViewById(R.id.order_status_image);
            orderDateText = itemView.findViewById(R.id.order_history_date_text_view);
            merchantNameText = itemView.findViewById(R.id.merchant_name_text_view);
            orderNumberText = itemView.findViewById(R.id.order_number_text_view);
            itemsRecycler = itemView.findViewById(R.id.order_history_item_recycler_view);
            totalAmountText = itemView.findViewById(R.id.total_amount_text_view);
            statusText = itemView.findViewById(R.id.order_status_text_view);
            actionButton = itemView.findViewById(R.id.action_button);
            vcButton = itemView.findViewById(R.id.vc_button);
            detailsContainer = itemView.findViewById(R.id.show_order_details_container);
            ixdaTixText = itemView.findViewById(R.id.wine_club);
        }
    }

    public OrderHistoryAdapter(OrderHistoryOverviewFragment fragment, FragmentActivity activity, FragmentManager fm, List<PurchaseOrder> orderList) {
        this.overviewFragment = fragment;
        this.activity = activity;
        this.fragmentManager = fm;
        this.orders = orderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types are wrapped in OrderViewHolder. Type 1 holders are never bound, because
        // onBindViewHolder returns early for them.
        int layout = viewType == 0 ? R.layout.order_history_overview_item : R.layout.order_history_results_loading;
        View view = com.stripe.android.a_2.f(parent, layout, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        // The long-click listener is attached to every holder, including the loading row.
        holder.itemView.setOnLongClickListener(new OrderLongClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View type 1 is the loading row, which has nothing to bind
        if (getItemViewType(position) == 1) {
            return;
        }
        OrderViewHolder orderHolder = (OrderViewHolder) holder;
        // Every field is cleared first because holders are recycled. An order without a merchant
        // would otherwise show the previous order's logo and name.
        orderHolder.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
        orderHolder.actionButton.setVisibility(View.GONE);
        orderHolder.vcButton.setVisibility(View.GONE);
        orderHolder.orderDateText.setText("");
        orderHolder.merchantNameText.setText("");
        orderHolder.orderNumberText.setText("");
        orderHolder.statusText.setText("");
        orderHolder.totalAmountText.setText("");

        PurchaseOrder purchaseOrder = orders.get(position);
        // Click listeners are cleared for the same reason, so a missing or hidden merchant never
        // keeps another order's merchant click.
        orderHolder.merchantLogo.setOnClickListener((View.OnClickListener) null);
        orderHolder.merchantNameText.setOnClickListener((View.OnClickListener) null);

        if (purchaseOrder.merchant != null) {
            MerchantBackend merchant = purchaseOrder.merchant;
            // The logo is requested only when the whole image chain is present; otherwise the
            // placeholder set above stays.
            if (merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {
                ImageRequest request = ImageLoader.getInstance().load(purchaseOrder.merchant.image.variations.medium_square);
                int placeholder = R.drawable.thumbnail_placeholder_square;
                request.placeholder(placeholder);
                request.error(placeholder);
                request.deferred = true;
                request.noFade = true;
                request.centerCrop();
                request.transform(BackgroundTransforms.getTransformations());
                request.into(orderHolder.merchantLogo, null);
            }
            orderHolder.merchantNameText.setText(purchaseOrder.merchant.getName());
            // Hidden merchants get no click listener, and the same listener serves both the logo
            // and the name.
            if (!purchaseOrder.merchant.hidden) {
                View.OnClickListener clickListener = new com.stripe.android.paymentsheet.a_2(this, purchaseOrder, 19);
                orderHolder.merchantLogo.setOnClickListener(clickListener);
                orderHolder.merchantNameText.setOnClickListener(clickListener);
            }
        }

        orderHolder.orderNumberText.setText(activity.getString(R.string.order_id, purchaseOrder.id));
        // equals is called on the constant, so a null order_type hides the club label instead of
        // throwing.
        orderHolder.ixdaTixText.setVisibility(OrderType.CLUB.equals(purchaseOrder.order_type) ? View.VISIBLE : View.GONE);

        // A fresh items adapter is built on each bind. Nested scrolling is off so the inner list
        // scrolls with the outer one.
        PurchaseBottleAdapter itemsAdapter = new PurchaseBottleAdapter(activity, purchaseOrder.items);
        orderHolder.itemsRecycler.setNestedScrollingEnabled(false);
        orderHolder.itemsRecycler.setAdapter(itemsAdapter);

        // The total is formatted with the order's currency code and the current locale, with
        // zeroes kept.
        String price = TextUtils.avgPriceFormatterWithZeroes(purchaseOrder.items_total_sum.doubleValue(), purchaseOrder.currency_code, LocaleProvider.getInstance().getLocale());
        orderHolder.totalAmountText.setText(price);

        orderHolder.detailsContainer.setOnClickListener(new ViewClickListener(this, purchaseOrder, 18));
        // bindOrderRow runs last, so any view it sets overrides the values set above.
        OrderHistoryUtils.bindOrderRow(activity, purchaseOrder, false, orderHolder.itemView, fragmentManager, DateStyle.SHORT);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the loading row, and only while loadingMore. With 5 orders,
        // positions 0–4 are orders and position 5 is type 1.
        return (position == getItemCount() - 1 && loadingMore) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int size = orders.size();
        // With 5 orders and loadingMore set, this returns 6.
        return loadingMore ? size + 1 : size;
    }
}
