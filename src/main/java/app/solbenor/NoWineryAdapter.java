/*
 * Section binder for a single card shown when there is no winery. It has no data to bind. Its only
 * setup hides the card's add control when each holder is created.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import soltator.web.app.R;

public final class NoWineryAdapter extends BaseBinder {
	public NoWineryAdapter(final BinderAdapter listener) {
		super(listener);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final NoWineryViewHolder viewHolder = (NoWineryViewHolder) holder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new NoWineryViewHolder(com.stripe.android.a_2.f(parent, R.layout.no_winery_card_layout, parent, false));
	}

	public final class NoWineryViewHolder extends RecyclerView.ViewHolder {
		public NoWineryViewHolder(final View itemView) {
			super(itemView);
			// This runs once per created holder, so the add control stays hidden on every recycled
			// row and binding never has to reset it.
			itemView.findViewById(R.id.no_winery_add).setVisibility(View.GONE);
		}

	}
}
