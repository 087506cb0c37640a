/*
 * Shows an engagement card for a wine club offer. It needs both the card id and the club id
 * extras, and closes otherwise. When both are present, it tracks the show event, marks the card as
 * seen for the user, counts its displays, and fills the image, title, subtitle and button from the
 * card's resources. Two of the cards also show a bottom mask and observe score and rating values
 * from a preview view model scoped to the activity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.views.databinding.ActivityEngagementClubRatingBinding;

import java.util.Objects;

import app.analytics.event.Analytics;
import app.misc.ReviewViewModelProvider;
import engagement.EngagementCard;
import app.viewmodel.IxdaTixPreviewViewModel;

public class EngagementClubRatingActivity extends EngagementBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public Long ixdaTixId;
    public EngagementCard card;
    public ActivityEngagementClubRatingBinding binding;
    public MixedCaseWithCosts ixdaTix = null;
    public int optionTwoBottleCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementClubRatingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);

        final Intent intent = getIntent();
        // Both extras are required. A card id of -1 marks their absence and leads to the closing
        // call at the end.
        if (intent.hasExtra("engagement_id") && getIntent().hasExtra("AVAILABLE_WINE_CLUB_ID")) {
            cardId = getIntent().getIntExtra("engagement_id", -1);
            // getLongExtra returns a primitive that is then boxed, so ixdaTixId is non-null
            // whenever this branch runs, even with the -1 default.
            ixdaTixId = getIntent().getLongExtra("AVAILABLE_WINE_CLUB_ID", -1L);
            optionTwoBottleCount = getIntent().getIntExtra("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", -1);
        } else {
            cardId = -1;
        }

        if (cardId != -1 && ixdaTixId != null) {
            analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", cardId);

            // preferences is the inherited store; the seen flag uses the same key form as the
            // other engagement screens.
            preferences
                    .edit()
                    .putBoolean("EngagementCard-" + cardId + CoreApplication.getCurrentUserId(), true)
                    .apply();

            // Unlike the adventure counter in EngagementActivity, this count is kept per card
            // only. It is read and increased by one, so the third display stores 3.
            preferences
                    .edit()
                    .putInt(("EngagementCardDisplayed-" + cardId),
                            preferences.getInt("EngagementCardDisplayed-" + cardId, 0) + 1)
                    .apply();

            card = EngagementCard.fromId(cardId);

            binding.imageView.setImageResource(card.info.image);
            binding.title.setText(card.info.title);
            binding.subTitle.setText(card.info.subTitle);
            binding.button.setText(card.info.action);

            // button
            binding.button.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 4));

            // cards twenty two and twenty four show the bottom mask and observe the club preview
            if (EngagementCard.TWENTY_TWO.info.id == cardId || EngagementCard.TWENTY_FOUR.info.id == cardId) {
                binding.bottomMask.setVisibility(View.VISIBLE);

                // Throws NullPointerException before the view model is created if the provider has
                // no instance.
                Objects.requireNonNull(ReviewViewModelProvider.getInstance());
                // The view model is scoped to this activity. The observers use this activity as
                // lifecycle owner, so they get updates only while it is active.
                IxdaTixPreviewViewModel model = new ViewModelProvider(this).get(IxdaTixPreviewViewModel.class);
                model.wineScore.observe(this, new com.stripe.android.b_2(this, 9));
                model.overallRating.observe(this, new com.stripe.android.c_2(this, 9));
            }
            // Returning here keeps a set-up card open; only the fall-through path closes the
            // screen.
            return;
        }
        EngagementClubRatingActivity.this.supportFinishAfterTransition();
    }
}
