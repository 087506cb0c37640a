/*
 * Runs the signup variant of the preview screen: the user picks a price tier and, where the
 * IxdaTix lists more than one state, a shipping state. Continuing then opens the order summary
 * with the IxdaTix, the mixed case and the tier. onCreate subscribes to the view model's query
 * results and preview status. Each onResume rebuilds the state picker and reruns the search with
 * the account's state code, so a state changed elsewhere is picked up. The chosen tier survives
 * recreation under "current_index".
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.event.Analytics;
import app.checkout2.IxdaTixHelper;
import app.http.AccountSession;
import app.misc.ShippingDestinationHelper;
import app.misc.TrackingSource;

import com.stripe.android.view.l_2;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;

public class IxdaTixPreviewActivity extends IxdaTixPreviewBaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public final ShippingDestinationHelper statePicker = new ShippingDestinationHelper();

    @Override
    public final int getSelectedOptionIndex(Bundle savedInstanceState) {
        // A fresh start selects index 1; a restore uses the saved priceTier, and getInt yields 0
        // if that key is absent.
        return savedInstanceState != null ? savedInstanceState.getInt("current_index") : 1;
    }

    @Override
    public final boolean isSignupFlow() {
        return true;
    }

    @Override
    public final boolean hasMissingExtras() {
        // Only the club id is required here, unlike the management screen's four extras.
        return getIntent() == null || !getIntent().hasExtra("wine_club_id");
    }

    @Override
    public final int getHeaderTextRes() {
        return R.string.wine_club_set_your_price;
    }

    @Override
    public final String getFailureMessage() {
        // The message quotes the first option's bottle count; with no IxdaTix or no options it
        // returns null.
        if (ixdaTix != null && ixdaTix.options != null && !ixdaTix.options.isEmpty()) {
            return getResources().getString(R.string.wine_club_preview_failure,
                    ixdaTix.options.get(0).bottleCount);
        }
        return null;
    }

    @Override
    public final void loadPriceOptions() {
        binding.priceOptionsLayout.setVisibility(View.VISIBLE);
        // Selectors are built from the IxdaTix's options with the current priceTier preselected.
        IxdaTixHelper.setupPriceSelectors(binding.container, ixdaTix.options, priceTier,
                new com.facebook.appevents.ml.b_2(this, 14));
    }

    @Override
    public final void onConfirmClicked() {
        // The mixed case and tier are passed as they stand, and the preview finishes right after,
        // so backing out of the summary does not return here.
        Intent intent = new Intent(this, IxdaTixOrderSummaryActivity.class);
        intent.putExtra("wine_club_id", ixdaTix.id);
        intent.putExtra("wine_club", ixdaTix);
        intent.putExtra("mixed_case", mixedCase);
        intent.putExtra("price_tier", priceTier);
        startActivity(intent);
        supportFinishAfterTransition();
        eventTracker.track(
                Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", clubId,
                "Type", "Signup",
                "Page", "Preview",
                "Action", "Continue"
        );
    }

    @Override
    public final int getContinueLabelRes() {
        return R.string.continue_button;
    }

    @Override
    public final Analytics.AnalyticsEvent getActionEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    @Override
    public final Analytics.AnalyticsEvent getShowEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW;
    }

    @Override
    public final void showContent() {
    }

    @Override
    public final void showSummary() {
        binding.summaryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setupConfirmButton() {
    }

    public final void showStatePicker(IxdaTix ixdaTix) {
        // Hidden on every call, so a resume with one or no states leaves no stale picker showing;
        // with exactly one state there is nothing to choose.
        binding.stateSelectorLayout.getRoot().setVisibility(View.GONE);
        if (ixdaTix != null && ixdaTix.states != null && ixdaTix.states.size() > 1) {
            // The picker filters the country's states by the club's, keyed by state.
            java.util.Map<String, String> clubStates = new java.util.LinkedHashMap<>();
            // Each state maps to itself; the LinkedHashMap keeps the IxdaTix's order and collapses
            // duplicate states into one entry.
            for (String state : ixdaTix.states) {
                clubStates.put(state, state);
            }
            statePicker.loadCountryFields(
                    TrackingSource.WINE_CLUB,
                    this,
                    null,
                    binding.container,
                    null,
                    clubStates
            );
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a view model the observers and tracking below cannot run, so the screen closes
        // at once.
        if (viewModel == null) {
            supportFinishAfterTransition();
            return;
        }
        viewModel.wineClubsByQuery.observe(this, new l_2(this, 12));
        viewModel.previewStatus.observe(this, new com.stripe.android.b_2(this, 17));
        eventTracker.track(
                Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Club ID", clubId,
                "Type", "Signup",
                "Page", "Preview");
    }

    @Override
    public final void onResume() {
        super.onResume();
        showStatePicker(ixdaTix);
        String selectedState = AccountSession.getStateCode();
        viewModel.updateSearch(selectedState, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the tier before calling super so getSelectedOptionIndex can restore it after
        // recreation.
        outState.putInt("current_index", priceTier);
        super.onSaveInstanceState(outState);
    }
}
