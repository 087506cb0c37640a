/*
 * Runs the preview screen for changing an existing IxdaTix subscription, as opposed to the signup
 * preview. It fills in the base preview activity's hooks so that no price selectors are set up,
 * the summary layout is hidden in onCreate and shown again by showContent, and a confirm button
 * sends the chosen mixed case to the server. onCreate seeds the view model's search with the state
 * code from the intent and reads the subscription info that onConfirmClicked and both analytics
 * events depend on. A successful update returns RESULT_OK and closes the screen. Either failure
 * path shows a generic message and hides the progress overlay so the user can try again.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import app.analytics.event.Analytics;
import app.browse.ClickRouter;
import app.misc.MessageUtils;
import app.http.AccountSession;

import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixItem;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedContent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public class IxdaTixManagementPreviewActivity extends IxdaTixPreviewBaseActivity {

    /**
     * Fallback option index when the intent carries no "selected_wine_club_option_index".
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set from the intent in onCreate; onConfirmClicked and both tracking calls dereference it, so
     * it must be assigned before either runs.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;

    @Override
    public final boolean hasMissingExtras() {
        // True when there is no intent or it lacks any one of the four extras, so all four must be
        // supplied by the launching screen.
        return getIntent() == null
                || !getIntent().hasExtra("wine_club_id")
                || !getIntent().hasExtra("wine_club_subscription_info")
                || !getIntent().hasExtra("selected_wine_club_option_index")
                || !getIntent().hasExtra("pref_key_state");
    }

    /**
     * Left empty; on this screen the summary layout is made visible by showContent instead.
     */
    @Override
    public final void showSummary() {
    }

    @Override
    public final boolean isSignupFlow() {
        return false;
    }

    /**
     * Left empty, so no price selectors are built on this screen.
     */
    @Override
    public final void loadPriceOptions() {
    }

    @Override
    public final void onConfirmClicked() {
        // A request is sent only for a non-empty mixed case; otherwise the generic error is shown
        // and no call is made.
        if (mixedCase != null && mixedCase.contents != null && !mixedCase.contents.isEmpty()) {
            // The overlay is hidden again on both failure paths, while success closes the activity
            // instead.
            binding.progressOverlay.getRoot().setVisibility(View.VISIBLE);
            BoxPreview boxPreview = new BoxPreview();
            boxPreview.merchantId = mixedCase.merchantId;
            ArrayList<IxdaTixItem> contents = new ArrayList<>();
            for (MixedContent mixedContent : mixedCase.contents) {
                // Entries without an item or price are skipped, so the body can hold fewer items
                // than the case; e.g. three contents with one missing price produce two
                // IxdaTixItems, each carrying its own quantity.
                if (mixedContent != null && mixedContent.item != null && mixedContent.item.price != null) {
                    contents.add(new IxdaTixItem(mixedContent.item.price.id, mixedContent.quantity));
                }
            }
            boxPreview.items = contents;
            IxdaTixBody body = new IxdaTixBody(boxPreview);
            // The update is addressed by both the IxdaTix id and the subscription id; enqueue runs
            // it asynchronously, and Retrofit on Android delivers the callbacks on the main
            // thread.
            AccountSession
                    .getInstance()
                    .getRestInterface()
                    .updateIxdaTixSubscription(ixdaTix.id, subscriptionInfo.id, body)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public final void onFailure(Call<ResponseBody> call, Throwable t) {
                            MessageUtils.showMessage(IxdaTixManagementPreviewActivity.this, R.string.something_went_wrong_please_try_again_later);
                            binding.progressOverlay.getRoot().setVisibility(View.GONE);
                        }

                        @Override
                        public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                // Setting RESULT_OK lets the caller tell a saved change apart from
                                // the up-arrow exit, which finishes without setting a result.
                                setResult(Activity.RESULT_OK);
                                supportFinishAfterTransition();
                            } else {
                                MessageUtils.showMessage(IxdaTixManagementPreviewActivity.this, R.string.something_went_wrong_please_try_again_later);
                                binding.progressOverlay.getRoot().setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            MessageUtils.showMessage(this, R.string.something_went_wrong_please_try_again_later);
        }
        // This runs right after the request is queued, so it fires for the empty-case branch too
        // and before the server has answered.
        eventTracker.track(
                Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                "Club ID", clubId,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ?
                        subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ?
                        subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management",
                "Page", "Preview",
                "Action", "Confirm change"
        );
    }

    @Override
    public final void setupConfirmButton() {
        binding.confirmButton.setVisibility(View.VISIBLE);
        // Only this management screen shows the confirm button; the signup subclass leaves
        // setupConfirmButton empty.
        binding.confirmButton.setOnClickListener(new ClickRouter(this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays hidden until showContent makes it visible.
        binding.summaryLayout.setVisibility(View.GONE);
        // Without a view model nothing can load, so the screen closes at once and skips the intent
        // reads below.
        if (viewModel == null) {
            supportFinishAfterTransition();
            return;
        }
        // Uses the state code handed over in the intent, whereas the signup screen searches with
        // the account's stored state code on each resume.
        viewModel.updateSearch(getIntent().getStringExtra("pref_key_state"), false);
        // Must be read before the show event below, which reads its status and previous and next
        // box statuses.
        subscriptionInfo = (IxdaTixSubscriptionInfo) getIntent().getSerializableExtra("wine_club_subscription_info");
        eventTracker.track(
                Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                "Club ID", clubId,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ?
                        subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ?
                        subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management",
                "Page", "Preview"
        );
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final String getFailureMessage() {
        return getString(R.string.wine_club_preview_management_failure);
    }

    @Override
    public final int getContinueLabelRes() {
        return R.string.confirm_change;
    }

    @Override
    public final int getSelectedOptionIndex(Bundle savedInstanceState) {
        // Comes only from the launching intent, defaulting to 0; savedInstanceState is not
        // consulted.
        return getIntent().getIntExtra("selected_wine_club_option_index", DEFAULT_INDEX);
    }

    @Override
    public final Analytics.AnalyticsEvent getActionEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
    }

    @Override
    public final Analytics.AnalyticsEvent getShowEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
    }

    @Override
    public final void showContent() {
        binding.summaryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getHeaderTextRes() {
        return R.string.wine_club_your_new_selection;
    }
}
