/*
 * Header row for the online section of buying options. It exposes the divider, the close cross and
 * the external shop message as mutable fields, each looked up once when the row is built.
 */
package app.userui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public final class OnlineHeaderViewHolder extends RecyclerView.ViewHolder {
	public static final int ZERO = 0;
	public View crossButton;
	public View divider;
	public View externalShopMessage;

	public OnlineHeaderViewHolder(ViewGroup viewGroup) {
		super(com.stripe.android.a_2.f(viewGroup, R.layout.buying_option_online_header, viewGroup, false));
		this.divider = this.itemView.findViewById(R.id.divider);
		this.crossButton = this.itemView.findViewById(R.id.cross);
		this.externalShopMessage = this.itemView.findViewById(R.id.external_shop_message);
	}
}
