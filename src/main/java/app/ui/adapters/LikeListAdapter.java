/*
 * Renders a list of likes as user rows, each with a name, the time of the like, an avatar, a
 * featured badge and a follow button. The button's label and action depend on the liker's
 * visibility and relationship. The constructor reads a stored logo URI and a featured flag from
 * wine-list preferences once. getView uses these for the row whose user id equals currentUserId,
 * showing the "you" label, the logo and, if the flag is set, the badge. Rows are recycled through
 * a UserItemHolder kept as the view tag, so getView resets every field on each bind, and follow
 * taps go through FollowClickListener to RequestHelper.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;

import app.locale.LocaleProvider;
import app.misc.RequestHelper;

import soltator.web.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class LikeListAdapter extends ArrayAdapter<LikeBasic> {

	/**
	 * Matched against each liker to pick the "you" row; the follow-button check below compares
	 * against CoreApplication.getCurrentUserId() instead.
	 */
	public long currentUserId;
	/**
	 * Null when the logo preference is missing or empty; the own row then falls back to the
	 * placeholder image.
	 */
	public Uri logoUri;
	public boolean showFeatured;
	/**
	 * The 15dp horizontal button padding, converted to pixels once in the constructor.
	 */
	public final int padding;

	public LikeListAdapter(Context context, ArrayList<LikeBasic> values, long userId) {
		// ArrayAdapter inflates find_by_emails_item and writes the item's text into txtFUserName;
		// getView overwrites that text below.
		super(context, R.layout.find_by_emails_item, R.id.txtFUserName, values);
		this.currentUserId = userId;
		SharedPreferences settings = CoreApplication.instance.getWineListPreferences();
		if (!TextUtils.isEmpty(settings.getString("pref_key_logo", ""))) {
			logoUri = Uri.parse(settings.getString("pref_key_logo", ""));
		}

		showFeatured = CoreApplication.instance.getWineListPreferences().getBoolean("pref_key_featured", false);
		padding = (int)ViewUtils.dipToPixelNew(context, 15.0F);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or recycles the row; a holder is built only when the row has no
		// tag yet, i.e. on first inflation.
		convertView = super.getView(position, convertView, parent);
		LikeListAdapter.UserItemHolder holder = (LikeListAdapter.UserItemHolder)convertView.getTag();
		if(holder == null) {
			holder = new LikeListAdapter.UserItemHolder();
			holder.name = (TextView)convertView.findViewById(R.id.txtFUserName);
			holder.description = (TextView)convertView.findViewById(R.id.txtDiscription);
			holder.followButton = (Button)convertView.findViewById(R.id.btnFollow);
			holder.photo = ((ImageView)convertView.findViewById(R.id.imgUserPhoto));
			holder.featuredBadge = (ImageView)convertView.findViewById(R.id.featured_ImageView);
			// The progress bar is hidden once at holder creation, and recycled rows keep it
			// hidden.
			convertView.findViewById(com.facebook.R.id.progress_bar).setVisibility(View.GONE);
			convertView.setTag(holder);
		}

		LikeBasic like = (LikeBasic)getItem(position);
		// A null item returns the row untouched, so a recycled view may still show the previous
		// row's content.
		if (like == null) {
			return convertView;
		}
		
		// A follow button appears only for a user whose visibility is not none, who is not the
		// signed-in user and who has a relationship object; every other case hides it.
		if (like.user != null && !UserVisibility.none.equals(like.user.getVisibility()) && CoreApplication.getCurrentUserId() != like.user.getId().longValue()) {
			if(like.user.relationship != null ) {
				holder.followButton.setTag(position);
				holder.followButton.setVisibility(View.VISIBLE);
				// Publicly visible users get "follow", authorized-only users get "request"; both
				// switch to "following" or "requested" when that applies, and any other visibility
				// hides the button.
				if(UserVisibility.all.equals(like.user.getVisibility())) {
					if(like.user.relationship.getIs_followed_by_me()) {
						holder.followButton.setText(R.string.following);
						holder.followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
						holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
						holder.followButton.setOnClickListener(new FollowClickListener(like));
						holder.followButton.setPadding(padding, 0, padding, 0);
					} else if(like.user.relationship.getFollow_requested()) {
						// While a request is pending, no listener is attached, so tapping the
						// button does nothing.
						holder.followButton.setOnClickListener(null);
						holder.followButton.setText(R.string.requested_with_ellipsis);
						holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
						holder.followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
						holder.followButton.setPadding(padding, 0, padding, 0);
					} else {
						holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
						holder.followButton.setText(R.string.follow);
						holder.followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cash));
						holder.followButton.setOnClickListener(new FollowClickListener(like));
						holder.followButton.setPadding(padding, 0, padding, 0);
					}
				} else if(UserVisibility.authorized.equals(like.user.getVisibility())) {
					if(like.user.relationship.getIs_followed_by_me()) {
						holder.followButton.setText(R.string.following);
						holder.followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
						holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
						holder.followButton.setOnClickListener(new FollowClickListener(like));
						holder.followButton.setPadding(padding, 0, padding, 0);
					} else if(like.user.relationship.getFollow_requested()) {
						holder.followButton.setOnClickListener(null);
						holder.followButton.setText(R.string.requested_with_ellipsis);
						holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
						holder.followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.glass_bright));
						holder.followButton.setPadding(padding, 0, padding, 0);
					} else {
						holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
						holder.followButton.setText(R.string.request);
						holder.followButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cash));
						holder.followButton.setOnClickListener(new FollowClickListener(like));
						holder.followButton.setPadding(padding, 0, padding, 0);
					}
				} else {
					holder.followButton.setVisibility(View.GONE);
				}
			} else {
				holder.followButton.setVisibility(View.GONE);
			}
		} else {
			holder.followButton.setVisibility(View.GONE);
		}

		// Text, photo and badge are cleared first, because a recycled view carries the previous
		// row's values.
		holder.name.setText("");
		holder.description.setText("");
		holder.photo.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
		holder.featuredBadge.setVisibility(View.GONE);
		Uri smallSquare = null;
		String displayName = null;
		boolean isCurrentUser;
		Uri photoUri;
		// For the own row, the stored logo replaces the user's photo and the localized "you"
		// replaces the alias.
		if(like.user != null && currentUserId == like.user.getId().longValue()) {
			displayName = this.getContext().getString(R.string.you);
			photoUri = logoUri;
			isCurrentUser = true;
		} else {
			if(like.user != null) {
				displayName = like.user.getAlias();
				if(like.user.image != null && like.user.image.variations != null) {
					smallSquare = like.user.image.variations.small_square;
				}
			}

			// For other users, the photo is the small_square variation, or null when the image or
			// its variations are missing.
			photoUri = smallSquare;
			isCurrentUser = false;
		}

		if(!TextUtils.isEmpty(displayName)) {
			holder.name.setText(displayName);
		} else {
			holder.name.setText("");
		}

		// Picasso fits and center-crops the image to the view, shows the placeholder while loading
		// and applies the profile transformation.
		if(photoUri != null) {
			RequestCreator request = Picasso.get().load(photoUri);
			request.fit();
			request.centerCrop();
			request.placeholder(PicassoHelper.getUserPlaceholderImage());
			request.transform(PicassoHelper.profileImageTransformation);
			request.into(holder.photo, null);
		} else {
			holder.photo.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
		}

		// The badge was hidden above, so it shows only for featured users, or on the own row when
		// the featured preference is set.
		if((like.user != null && like.user.getIs_featured()) || showFeatured & isCurrentUser) {
			holder.featuredBadge.setVisibility(View.VISIBLE);
			holder.featuredBadge.setBackgroundResource(R.drawable.badge_small_featured);
		}

		// Without a timestamp, INVISIBLE rather than GONE keeps the row's layout height unchanged.
		if(like.created_at != null) {
			String time = com.soltator.views.TextUtils.getTime(like.created_at, LocaleProvider.getInstance().getLocale(), CoreApplication.instance);
			holder.description.setText(time);
			holder.description.setVisibility(View.VISIBLE);
		} else {
			holder.description.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public static final class UserItemHolder {
		public TextView name;
		public TextView description;
		public Button followButton;
		public ImageView photo;
		public ImageView featuredBadge;

	}
	
	/**
	 * Each bind creates a new listener holding that row's like, so a recycled button always acts
	 * on the current item.
	 */
	public final class FollowClickListener implements View.OnClickListener {
		public final LikeBasic like;
		
		public FollowClickListener(LikeBasic like) {
			this.like = like;
		}
		
		public void onClick(View view) {
			// The follow request is run through RequestHelper.execute with the tapped view's
			// context.
			RequestHelper.execute(view.getContext(), new com.facebook.share.internal.c_2(this, view, 3));
		}
	}
}
