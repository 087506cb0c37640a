/*
 * Binds a single wine description card. The text is set on every bind, while click handling and
 * the translate button are set up once per holder. Tapping the card goes to a show-more listener.
 * The translate button appears only when the adapter was built as translatable, and then opens
 * translation through TranslateClickListener.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;

import soltator.web.app.R;

public final class WineDescriptionAdapter extends BaseBinder {

	/**
	 * Final, so whether the translate button shows is fixed for every holder this adapter creates.
	 */
	public final boolean translatable;
	public final String description;
	public final FragmentActivity activity;

	public WineDescriptionAdapter(final BinderAdapter listener, final FragmentActivity activity, final String description, final boolean translatable) {
		super(listener);
		this.activity = activity;
		this.description = description;
		this.translatable = translatable;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final WineDescriptionViewHolder descriptionHolder = (WineDescriptionViewHolder) holder;
		// The description can be null; the same text is bound whatever the position.
		descriptionHolder.descriptionText.setText(description);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
		final WineDescriptionViewHolder holder = new WineDescriptionViewHolder(com.stripe.android.a_2.f(parent, R.layout.wine_description_card_layout, parent, false));
		// Set once at creation with the holder, so rebinding never adds another listener.
		holder.itemView.setOnClickListener(new ShowMoreClickListener(this, holder));

		// Hidden by default and shown only when translatable, so a non-translatable card never
		// gets a translate listener.
		holder.translateButton.setVisibility(View.GONE);
		if (translatable) {
			holder.translateButton.setVisibility(View.VISIBLE);
			holder.translateButton.setOnClickListener(new TranslateClickListener(this));
		}

		return holder;
	}

	public static final class WineDescriptionViewHolder extends RecyclerView.ViewHolder {
		public final TextView descriptionText;
		public final TextView translateButton;

		public WineDescriptionViewHolder(final View itemView) {
			super(itemView);
			descriptionText = itemView.findViewById(R.id.wine_description_text);
			translateButton = itemView.findViewById(R.id.translate);
		}
	}

}
