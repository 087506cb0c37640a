/*
 * RecyclerView adapter showing one row per OrderLine in the items list, with quantity, name and a
 * line total. Rows are inflated from order_summary_item. The adapter itself never calls a notify
 * method, so whoever changes items must notify it.
 */
package app.ixdatix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.views.FancyPriceView;

import java.util.ArrayList;
import java.util.Currency;

public final class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.ItemViewHolder> {
	public static final class OrderLine {
		public String name;
		public int quantity;
		public float unitPrice;
		public Currency currency;

		public OrderLine(String name, int quantity, float unitPrice, Currency currency) {
			this.name = name;
			this.quantity = quantity;
			this.unitPrice = unitPrice;
			this.currency = currency;
		}
	}

	/**
	 * The reference is final but its contents are not; getItemCount reads its size directly.
	 */
	public final ArrayList<OrderLine> items;

	public OrderSummaryAdapter() {
		this.items = new ArrayList<>();
	}

	@Override
	public final void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
		OrderLine orderLine = items.get(position);
		holder.quantityView.setText(String.valueOf(orderLine.quantity));
		holder.descriptionView.setText(orderLine.name);

		// Computed in float. Example: quantity 3 at unit price 4.5 gives 13.5, passed with the
		// line's currency.
		float price = orderLine.unitPrice * orderLine.quantity;
		holder.priceView.setPrice(price, orderLine.currency);
	}

	@NonNull
	@Override
	public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_summary_item, viewGroup, false);
		return new ItemViewHolder(view);
	}

	@Override
	public final int getItemCount() {
		return this.items.size();
	}

	public static final class ItemViewHolder extends RecyclerView.ViewHolder {
		public final TextView quantityView;
		public final TextView descriptionView;
		public final FancyPriceView priceView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			// Views are looked up once per holder, so binding does no tree search.
			this.quantityView = itemView.findViewById(R.id.quantity);
			this.descriptionView = itemView.findViewById(R.id.description);
			this.priceView = itemView.findViewById(R.id.price);
		}
	}
}
