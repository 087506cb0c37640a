/*
 * Copies the order id of a long-pressed order row to the clipboard. The order is found in the
 * owning adapter's list at the holder's current position.
 */
package app.adapters;

import android.view.View;

import network.NetworkUtils;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.R;

public final class OrderLongClickListener implements View.OnLongClickListener {

	public final OrderHistoryAdapter.OrderViewHolder holder;
	public final OrderHistoryAdapter owner;

	public OrderLongClickListener(OrderHistoryAdapter owner, OrderHistoryAdapter.OrderViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		PurchaseOrder order = owner.orders.get(holder.getAdapterPosition());
		if (order != null) {
			NetworkUtils.copyToClipboard(owner.activity, "orderId", order.id, R.string.order_id_copied_to_clipboard);
		}
		// Returning true consumes the long press.
		return true;
	}
}
