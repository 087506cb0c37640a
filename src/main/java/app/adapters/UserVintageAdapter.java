/*
 * Shows the user's vintages, each with a rounded image taken from the vintage repository and a
 * rating chip. Items are read straight from the list given to the constructor. Each created holder
 * gets a click listener on its selectable view, built with this adapter and that holder.
 */
package app.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.UserVintageRepository;
import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public final class UserVintageAdapter extends RecyclerView.Adapter {

	public final List<UserVintage> vintages;
	public final FragmentActivity activity;

	public UserVintageAdapter(List<UserVintage> vintages, FragmentActivity activity) {
		this.vintages = vintages;
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		// Counts every entry in the list, nulls included.
		return vintages.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		UserVintageViewHolder viewHolder = (UserVintageViewHolder) holder;
		final UserVintage userVintage = vintages.get(position);

		if (userVintage != null) {
			final Uri imageUri = UserVintageRepository.getImageUri(userVintage);
			RequestCreator request = Picasso.get().load(imageUri);
			// The placeholder shows until the image has loaded.
			request.placeholder(R.drawable.thumbnail_placeholder_square);
			request.fit();
			request.centerCrop();
			// fit and centerCrop size the image to the view before the corner-radius transform
			// rounds it.
			request.transform(PicassoHelper.transformationCornerRadiusFourteen);
			request.into(viewHolder.wineImage, null);

			// The chip text is set only when a local review exists. Otherwise the chip text
			// is cleared.
			if(userVintage.getLocal_review() != null) {
				viewHolder.ratingChip.setText(TextUtils.getRatingString(userVintage.getLocal_review()));
			} else {
				viewHolder.ratingChip.setText("");
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		UserVintageViewHolder userVintageViewHolder = new UserVintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upp_part4_detail, parent, false));

		// Attached once per created holder, so rebinding a recycled holder never replaces it.
		userVintageViewHolder.selectableView.setOnClickListener(new com.stripe.android.view.a_2(this, userVintageViewHolder, 19));

		return userVintageViewHolder;
	}

	/**
	 * Static nested class, so holders keep no reference to the adapter.
	 */
	public static final class UserVintageViewHolder extends RecyclerView.ViewHolder {
		public final ImageView wineImage;
		public final Chip ratingChip;
		public final View selectableView;

		public UserVintageViewHolder(final View parent) {
			super(parent);
			wineImage = parent.findViewById(R.id.wine_image);
			ratingChip = parent.findViewById(R.id.rating);
			selectableView = parent.findViewById(R.id.selectable_view);
		}

	}
}
