/*
 * Lists payment methods as rows with a logo, a title and a radio button. The selection is tracked
 * through each method's enabled flag rather than a separate index. selectMethod clears every flag
 * and then sets one, and getSelectedMethod returns the first enabled method or null. Row clicks go
 * to a ViewActionListener built with this adapter, the holder and the code 8. Selection changes
 * are not notified here, so callers must refresh the bound rows. The coupon, total, address and
 * listener fields are not read in this file.
 */
package app.ixdatix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.address.AddressFormat;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.payment.PaymentMethod2;
import app.ui.ViewActionListener;

public final class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {
	public final ArrayList<PaymentMethod2> paymentMethods;
	public Long couponId;
	public String couponCode;
	public Coupon coupon;
	public BigDecimal total;
	public AddressFormat address;
	public PaymentMethod2.AddressReadyCallback selectionListener;

	public static final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
		public final ImageView logoView;
		public final TextView nameView;
		public final RadioButton radioView;

		public PaymentMethodViewHolder(View itemView) {
			super(itemView);

			nameView = itemView.findViewById(R.id.name);
			logoView = itemView.findViewById(R.id.logo);
			radioView = itemView.findViewById(R.id.radio);
		}
	}

	public PaymentMethodAdapter() {
		this.paymentMethods = new ArrayList<>();
	}

	public final void addMethod(PaymentMethod2 method) {
		paymentMethods.add(method);
	}

	public final PaymentMethod2 getMethod(int position) {
		return paymentMethods.get(position);
	}

	@Override
	public final void onBindViewHolder(@NonNull PaymentMethodViewHolder holder, int position) {
		PaymentMethod2 method = getMethod(position);
		holder.logoView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), method.iconRes));
		holder.nameView.setText(method.titleRes);
		// The radio only reflects the flag at bind time, so the visible radio changes only after a
		// rebind.
		holder.radioView.setChecked(method.enabled);
	}

	@NonNull
	@Override
	public final PaymentMethodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_method_item, viewGroup, false);
		final PaymentMethodViewHolder paymentMethodViewHolder = new PaymentMethodViewHolder(view);

		// One listener per holder, created at inflation, so recycled rows keep their listener.
		ViewActionListener clickListener = new ViewActionListener(this, paymentMethodViewHolder, 8);
		paymentMethodViewHolder.itemView.setOnClickListener(clickListener);

		return paymentMethodViewHolder;
	}

	@Override
	public final int getItemCount() {
		return paymentMethods.size();
	}

	public final void clearSelection() {
		for (PaymentMethod2 paymentMethod : paymentMethods)
			paymentMethod.enabled = false;
	}

	public final PaymentMethod2 getSelectedMethod() {
		// If several flags were set directly, the first in list order wins.
		for (PaymentMethod2 paymentMethod : paymentMethods)
			if (paymentMethod.enabled)
				return paymentMethod;

		return null;
	}

	public final void selectMethod(int position) {
		// Clearing first leaves at most one method enabled.
		clearSelection();
		// An out-of-range position throws IndexOutOfBoundsException, which is swallowed; because
		// clear already ran, no method is then selected.
		try {
			getMethod(position).enabled = true;
		} catch (Exception ignore) {
		}
	}
}
