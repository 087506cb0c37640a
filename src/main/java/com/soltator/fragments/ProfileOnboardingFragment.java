/*
 * Shows profile onboarding progress for the level passed as "onboarding type" in the arguments.
 * onViewCreated binds the views and attaches an OnboardingAdapter for that level. The BASIC level
 * gets cash-colored progress indicator styling. Any other level gets the level title and subtitle,
 * and the level-up image replaces the indicator. onResume hands this fragment to an ActionRunnable
 * off the main thread. The view fields stay null when there are no arguments.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.CircularProgressIndicator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.adapters.OnboardingAdapter;
import compat.ColorResources;
import app.misc.ProfileOnboarding;
import app.tasks2.ActionRunnable;

import soltator.web.app.R;

public class ProfileOnboardingFragment extends Fragment {
    public static final int INITIAL_STATE = 0;
    public OnboardingAdapter adapter;
    public ViewGroup confettiContainer;
    public CircularProgressIndicator progressIndicator;
    public ProfileOnboarding.OnboardingLevel onboardingType;
    public TextView titleView;

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Every resume creates a new single-thread executor and runs the action off the main
        // thread. The executor is shut down so its thread ends once the action finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ActionRunnable(this, 20));
        executor.shutdown();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without arguments nothing is bound: no adapter is set, and every view field, including
        // confettiContainer, stays null.
        if (getArguments() == null) {
            return;
        }
        // A missing key gives null here, and the adapter is built with that null level.
        this.onboardingType = (ProfileOnboarding.OnboardingLevel) getArguments().getSerializable("onboarding type");
        this.confettiContainer = (ViewGroup) view.findViewById(R.id.confetti_container);
        this.progressIndicator = (CircularProgressIndicator) view.findViewById(R.id.circular_progress_indicator);
        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(this.adapter = new OnboardingAdapter(getActivity(), this.onboardingType));
        this.titleView = (TextView) view.findViewById(com.facebook.R.id.title);
        TextView textView = (TextView) view.findViewById(R.id.subtitle);
        ImageView imageView = (ImageView) view.findViewById(R.id.level_up);
        // equals is called on the constant, so a null onboardingType does not throw; it takes the
        // non-basic branch below.
        if (ProfileOnboarding.OnboardingLevel.BASIC.equals(this.onboardingType)) {
            CircularProgressIndicator indicator = this.progressIndicator;
            // Two gradient colors for the indicator, cash and cash_bold. The number colors that
            // follow are cash_bold and smoke_bright.
            int[] colors = new int[2];
            FragmentActivity activity = getActivity();
            Object lock = ColorResources.lock;
            colors[0] = ColorResources.ColorApi.getColor(activity, R.color.cash);
            colors[1] = ColorResources.ColorApi.getColor(getActivity(), R.color.cash_bold);
            indicator.setAdventureColors(colors);
            this.progressIndicator.setNumberColor(ColorResources.ColorApi.getColor(getActivity(), R.color.cash_bold), ColorResources.ColorApi.getColor(getActivity(), R.color.smoke_bright));
            return;
        }
        this.titleView.setText(R.string.profile_onboarding_level_title);
        textView.setText(R.string.profile_onboarding_level_subtitle);
        // 8 is View.GONE and 0 is View.VISIBLE, so the level-up image takes the indicator's place.
        this.progressIndicator.setVisibility(8);
        imageView.setVisibility(0);
    }

    public ProfileOnboardingFragment() {
        super(R.layout.fragment_profile_onboarding);
    }
}
