/*
 * Shows the signal explainer started by the base activity's trackExplainerClick and reads back its
 * four extras. It sets a 250 ms visibility transition, loads the profile image when a logo URL is
 * stored, wires the button and sends one show event; without a SEARCH_TYPE extra it logs a warning
 * and closes.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.transition.Transition;
import android.util.Log;
import android.widget.ImageView;

import app.analytics.event.Analytics;
import app.ui.adapters.NavClickListener;

import taste.TasteCategory;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;

import app.images.ImageLoader;
import app.images.ImageRequest;

import transitions.VisibilityTransition;

public class TasteProfileSearchSignalExplainerActivity extends BaseActivity {

	//region Public methods.

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Transition bounds = new VisibilityTransition();
		bounds.setDuration(250);
		// The same transition object serves both entering and exiting.
		getWindow().setEnterTransition(bounds);
		getWindow().setExitTransition(bounds);

		setContentView(R.layout.activity_taste_profile_search_signal_explainer);

		ImageView profileImageView = findViewById(R.id.profile_image);

		String profileImageUrl = preferences.getString("pref_key_logo", null);

		// Without a stored logo URL the image view keeps its layout content.
		if (profileImageUrl != null) {
			final ImageRequest builder = ImageLoader.getInstance().load(profileImageUrl);
			builder.requestBuilder.transform(PicassoHelper.profileImageTransformation);
			builder.deferred = true;
			builder.centerCrop();
			builder.requestBuilder.transform(PicassoHelper.borderedProfileImageTransformation);
			builder.placeholder(PicassoHelper.getUserPlaceholderImage());

			builder.into(profileImageView, null);
		}

		// Missing extras come back as null; only SEARCH_TYPE is checked, so a null show event
		// fails the equals test below and takes the longer branch.
		final Analytics.AnalyticsEvent TRACKING_EVENT_SHOW = (Analytics.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_SHOW");
		final Analytics.AnalyticsEvent TRACKING_EVENT_ACTION = (Analytics.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_ACTION");
		final TasteCategory SEARCH_TYPE = (TasteCategory) getIntent().getSerializableExtra("SEARCH_TYPE");
		final String TRACKING_TYPE_NAME = getIntent().getStringExtra("TRACKING_TYPE_NAME");

		if (SEARCH_TYPE == null) {
			Log.w("TasteProfileSearchSignalExplainerActivity", "Search Type missing");
			supportFinishAfterTransition();
			return;
		}

		findViewById(R.id.button).setOnClickListener(new NavClickListener(this, TRACKING_EVENT_ACTION, TRACKING_TYPE_NAME, SEARCH_TYPE, 1));

		// Onboarding sends only a fixed Type label; other flows add the type name, the category's
		// tab and the "Explainer" page.
		if (Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW.equals(TRACKING_EVENT_SHOW)) {
			analytics.track(TRACKING_EVENT_SHOW, "Type", "Search, signal explainer");
		} else {
			analytics.track(TRACKING_EVENT_SHOW, "Type", TRACKING_TYPE_NAME, "Tab", SEARCH_TYPE.tab, "Page", "Explainer");
		}
	}

	//endregion

	public static final int defaultPosition = 0;
}
