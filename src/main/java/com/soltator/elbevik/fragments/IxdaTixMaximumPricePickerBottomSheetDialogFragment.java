/*
 * Bottom sheet that lets the user pick the maximum price option of a subscription. onCreate reads
 * the club id and subscription info from the arguments and closes the sheet when there is no
 * network. setupDialog inflates the sheet, fetches the club list, finds the club whose id matches,
 * and builds price selectors with the current option preselected. Choosing an option hands it to
 * the host IxdaTixSubscriptionManagementActivity and closes the sheet, and on detach that host
 * reloads its club on a background thread. A failed request, an error status, an empty body or no
 * matching club also closes the sheet.
 */
package com.soltator.elbevik.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import network.NetworkUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.concurrent.Executors;

import app.checkout2.IxdaTixHelper;

import app.http.AccountSession;

import app.analytics.event.Analytics;

public class IxdaTixMaximumPricePickerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Matched against the id of each club in the fetched list.
     */
    public long ixdaTixId;
    /**
     * Used to preselect the current option and to fill the analytics event, so setupDialog needs
     * the "wine club sub info" argument to be present.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public IxdaTixOptions options;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
        ixdaTixId = getArguments().getLong("wine_club_id");
        subscriptionInfo = (IxdaTixSubscriptionInfo) getArguments().getSerializable("wine club sub info");

        // When offline the sheet closes right after creation and a snackbar is shown on the host;
        // dismissAllowingStateLoss does not throw if the host's state is already saved.
        if (!NetworkUtils.isNetworkAvailable()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        try {
            // The reload is requested only from a IxdaTixSubscriptionManagementActivity host that
            // already holds both a club and subscription info. getIxdaTix runs on a new
            // single-thread executor, off the main thread, and any exception here is ignored.
            if (getActivity() != null && getActivity() instanceof IxdaTixSubscriptionManagementActivity) {
                final IxdaTixSubscriptionManagementActivity activity = (IxdaTixSubscriptionManagementActivity) getActivity();
                if (activity.ixdaTix != null && activity.subscriptionInfo != null) {
                    Executors.newSingleThreadExecutor().execute(activity::getIxdaTix);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Dismisses the fragment once the user drags the sheet fully hidden; the isAdded check skips
     * fragments that are already removed.
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded()) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_wine_club_maximum_price_picker, null);
        dialog.setContentView(contentView);
        ContentLoadingProgressBar progressBar = contentView.findViewById(R.id.progress_bar);
        final ViewGroup options_container = contentView.findViewById(R.id.nested_scroll_view);
        // Done closes the sheet without changing the selected option.
        contentView.findViewById(R.id.done).setOnClickListener(v -> dismiss());

        // Fetches every club for the session's state code and the helper's acquisition source.
        // Both callbacks return early when the fragment is no longer added, because its views and
        // host may already be gone.
        AccountSession.getInstance().getRestInterface().getWineClubs(AccountSession.getStateCode(), IxdaTixHelper.acquisitionSource).enqueue(new Callback<List<IxdaTix>>() {
            @Override
            public void onFailure(Call<List<IxdaTix>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                dismiss();
            }

            @Override
            public void onResponse(Call<List<IxdaTix>> call, Response<List<IxdaTix>> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    List<IxdaTix> body = response.body();
                    if (body != null) {
                        for (IxdaTix club : body) {
                            // Only the first club with a matching id is used; the return below
                            // ends the search, and a loop that finds no match falls through to
                            // dismiss.
                            if (ixdaTixId == club.id) {
                                // Index of the subscription's current option within club.options;
                                // in the lambda, r is the picked position in that same list.
                                int selected = IxdaTixHelper.indexOfSelectedOption(club, subscriptionInfo);
                                IxdaTixHelper.setupPriceSelectors(options_container, club.options, selected, r -> {

                                    // If the host is not a IxdaTixSubscriptionManagementActivity,
                                    // the cast fails, the exception is caught and the selection
                                    // does nothing.
                                    IxdaTixSubscriptionManagementActivity activity = null;
                                    try {
                                        activity = (IxdaTixSubscriptionManagementActivity) getActivity();
                                    } catch (Exception ignore) {
                                    }

                                    if (activity == null) {
                                        return;
                                    }

                                    // The option at the picked position becomes the
                                    // subscription's maximum price.
                                    activity.updateSelectedOption(club.options.get(r));
                                    dismiss();
                                });
                                // The options become visible only after the selectors have been
                                // built.
                                options_container.setVisibility(View.VISIBLE);
                                TextView shippingView = contentView.findViewById(R.id.maximum_price_shipping);
                                // The shipping label is shown only when the club has a shipping
                                // option, and removed from the layout otherwise.
                                if (club.shippingOption != null) {
                                    shippingView.setVisibility(View.VISIBLE);
                                    shippingView.setText(IxdaTixHelper.getShippingLabelRes());
                                } else {
                                    shippingView.setVisibility(View.GONE);
                                }
                                IxdaTixHelper.setSendBoxText((TextView) contentView.findViewById(R.id.maximum_price_container_description), R.string.wine_club_price_description, club);

                                // The progress bar is hidden only on this success path; every
                                // other outcome dismisses the sheet.
                                progressBar.hide();
                                return;
                            }
                        }
                    }
                }
                // Reached on an error status, a null body or a list with no matching club.
                dismiss();
            }
        });

        try {
            // The behavior is looked up on the parent that the dialog gives the content view. If
            // that lookup throws, the exception is only logged and the sheet runs without the hide
            // callback.
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) contentView.getParent());
            behavior.addBottomSheetCallback(bottomSheetCallback);
        } catch (Exception e) {
            CoreApplication.instance.logException(e);
        }

        // Records that the sheet was shown, with the club id, the subscription status, the
        // previous and next box statuses and the type "Price options"; each status is sent as null
        // when it or its box is absent.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, "Club ID", ixdaTixId, "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null, "", "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null, "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null, "Type", "Price options");
    }
}
