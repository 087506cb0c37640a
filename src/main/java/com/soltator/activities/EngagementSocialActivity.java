/*
 * Shows a share card chosen by the "engagement_id" extra and finishes once a social account is
 * connected. onCreate records the display in shared preferences and fills the card from
 * EngagementCard. The button either opens the connect screen for a result or, when a user name is
 * already stored, goes straight to onSocialNetworkConnected. onActivityResult checks the stored
 * name again when that screen returns.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.soltator.CoreApplication;
import com.soltator.settings.ConnectToTwitterActivity;
import com.soltator.views.databinding.ActivityEngagementClubRatingBinding;

import app.analytics.event.Analytics;
import engagement.EngagementCard;

/**
 * The share card ("engagement_id" 17 or 18, for the rated "vintage"): its button connects the
 * user's Twitter account, so the ratings are shared there; the card then counts as shared.
 */
public class EngagementSocialActivity extends EngagementBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Request code for the connect screen, matched in onActivityResult.
     */
    public static final int REQUEST_CONNECT = 1;
    public static int logLevel = 0;

    public SharedPreferences prefs;
    public ActivityEngagementClubRatingBinding binding;
    public EngagementCard card;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = preferences;
        binding = ActivityEngagementClubRatingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);
        // A missing extra gives -1, so the screen closes before anything is tracked or stored.
        cardId = getIntent().getIntExtra("engagement_id", -1);
        if (cardId == -1) {
            supportFinishAfterTransition();
            return;
        }
        analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", cardId);
        // The seen flag's key joins card id and user id with no separator, while the display
        // counter is per card for all users, e.g. "EngagementCardDisplayed-17" going from 2 to 3.
        prefs.edit().putBoolean("EngagementCard-" + cardId + CoreApplication.getCurrentUserId(), true)
                .putInt("EngagementCardDisplayed-" + cardId, prefs.getInt("EngagementCardDisplayed-" + cardId, 0) + 1).apply();
        card = EngagementCard.fromId(cardId);
        binding.imageView.setImageResource(card.info.image);
        binding.title.setText(card.info.title);
        binding.subTitle.setText(card.info.subTitle);
        binding.button.setText(card.info.action);
        binding.button.setOnClickListener(v -> {
            // A null or empty stored user name means no account is connected yet.
            if (TextUtils.isEmpty(prefs.getString("twitter_user_name", null))) {
                startActivityForResult(new Intent(this, ConnectToTwitterActivity.class), REQUEST_CONNECT);
            } else {
                onSocialNetworkConnected();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: only a user name stored by the connect screen counts, so
        // backing out leaves the card unshared.
        if (requestCode == REQUEST_CONNECT && !TextUtils.isEmpty(prefs.getString("twitter_user_name", null))) {
            onSocialNetworkConnected();
        }
    }

    /** The account is connected: the card is done for this user. */
    public void onSocialNetworkConnected() {
        // Keyed per card and current user, like the seen flag written in onCreate.
        prefs.edit().putBoolean("EngagementCardShared-" + cardId + CoreApplication.getCurrentUserId(), true).apply();
        supportFinishAfterTransition();
    }
}
