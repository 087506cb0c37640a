/*
 * Builds a dialog that shows a title, text and optional date from the fragment arguments. It adds
 * an author row filled from one of three sources: alias, id and image URL passed by the deals
 * binder, a user record fetched by id through the REST interface, or a UserBackend object in the
 * arguments. The author id gathered on the way is read when the row is tapped, to open the user
 * profile screen.
 */
package com.soltator.elbevik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Date;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.http.AccountSession;

import app.locale.LocaleProvider;

public class ReadMoreDialogFragment extends DialogFragment {

	private static final int NO_ID = 0;

	/**
	 * Null until a branch below sets it; the fetch callback may set it after the dialog is shown,
	 * and the click listener reads it at click time.
	 */
	private Long authorUserId;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = View.inflate(getContext(), R.layout.fragment_read_more, null);

		String title = getArguments().getString("title");
		String text = getArguments().getString("text");

		Date date = (Date) getArguments().getSerializable("date");
		UserBackend userBackend = (UserBackend) getArguments().getSerializable("author");
		// Read under the "country" key; only whether it is present matters, choosing the fetch
		// branch when no author object is given.
		String noteId = getArguments().getString("country");

		// Falls back to NO_ID when the argument is absent, which skips the fetch.
		long userId;
		if (getArguments().containsKey("user_id")) {
			userId = getArguments().getLong("user_id");
		} else {
			userId = NO_ID;
		}

		boolean isFromDealsBinder = false;
		if (getArguments().containsKey("is_from_deals_binder")) {
			isFromDealsBinder = getArguments().getBoolean("is_from_deals_binder");
		}

		ImageView close = (ImageView) v.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		TextView date_tv = (TextView) v.findViewById(R.id.date);
		TextView title_tv = (TextView) v.findViewById(R.id.title);
		TextView author_name = (TextView) v.findViewById(R.id.author_name);
		ImageView author_image = (ImageView) v.findViewById(R.id.author_image);
		TextView description_tv = (TextView) v.findViewById(R.id.description);
		ViewGroup author_data = (ViewGroup) v.findViewById(R.id.author_group);

		if (isFromDealsBinder) {
			author_data.setVisibility(View.VISIBLE);
			author_image.setVisibility(View.VISIBLE);

			author_name.setText(getArguments().getString("user_alias"));
			// Here the author id is the user_id argument as is, or NO_ID when that is absent.
			authorUserId = userId;
			String imageUrl = getArguments().getString("user_image");
			if (!TextUtils.isEmpty(imageUrl)) {
				RequestCreator imageRequest = Picasso.get().load(imageUrl);
				imageRequest.placeholder(R.drawable.thumbnail_placeholder);
				imageRequest.fit();
				imageRequest.centerCrop();
				imageRequest.transform(PicassoHelper.transformationCornerRadiusFive);
				imageRequest.into(author_image, null);
			}
		} else if (userBackend == null && noteId != null) {
			if (userId != NO_ID) {
				author_data.setVisibility(View.VISIBLE);
				author_image.setVisibility(View.VISIBLE);
				// The request is asynchronous: the author row is shown empty at first and filled
				// once a successful response with a body arrives, while a failure leaves it blank.
				AccountSession.getInstance().getRestInterface().getUserInfo(userId, false, false).enqueue(new Callback<UserBackend>() {
					@Override
					public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
						if (response.isSuccessful()) {
							if (response.body() != null) {
								// The image loads only when the whole chain down to small_square
								// is present; the alias and id are set either way.
								if (response.body().image != null && response.body().image.variations != null && response.body().image.variations.small_square != null) {
									RequestCreator imageRequest = Picasso.get().load(response.body().image.variations.small_square);
									imageRequest.placeholder(R.drawable.thumbnail_placeholder);
									imageRequest.fit();
									imageRequest.centerCrop();
									imageRequest.transform(PicassoHelper.transformationCornerRadiusFive);
									imageRequest.into(author_image, null);
								}
								author_name.setText(response.body().getAlias());
								authorUserId = response.body().getId();
							}
						}
					}

					@Override
					public void onFailure(Call<UserBackend> call, Throwable t) {
					}
				});
			}
		} else if (userBackend != null) {
			author_data.setVisibility(View.VISIBLE);
			if (userBackend.image != null && userBackend.image.variations != null && userBackend.image.variations.small_square != null) {
				author_image.setVisibility(View.VISIBLE);
				RequestCreator imageRequest = Picasso.get().load(userBackend.image.variations.small_square);
				imageRequest.placeholder(R.drawable.thumbnail_placeholder);
				imageRequest.fit();
				imageRequest.centerCrop();
				imageRequest.transform(PicassoHelper.transformationCornerRadiusFive);
				imageRequest.into(author_image, null);
			}
			author_name.setText(userBackend.getAlias());
			authorUserId = userBackend.getId();
		}

		author_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The profile screen is started by class name, so this code needs no compile-time
				// reference to it.
				intent.setClassName(getActivity().getPackageName(), "com.soltator.profile.UserProfileActivity");
				intent.putExtra("arg_user_id", authorUserId);
				getActivity().startActivity(intent);
			}
		});
		
		// The date line is shown only when a date was passed, formatted for the current locale.
		if (date != null) {
			date_tv.setVisibility(View.VISIBLE);
			date_tv.setText(com.soltator.views.TextUtils.getTime(date, LocaleProvider.getInstance().getLocale(), date_tv.getContext()));
		}
		title_tv.setText(title);
		description_tv.setText(text);

		return new AlertDialog.Builder(getActivity())
				.setView(v)
				.create();
	}
}
