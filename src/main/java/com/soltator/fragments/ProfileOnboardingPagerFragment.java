/*
 * Shows one onboarding page whose image, title, subtitle, button label and curve are resource ids
 * that newInstance packs into the arguments and onViewCreated reads back. The button gets a
 * WineCardClickListener built from the page's OnboardingStep. A DispatchRunnable2 runs on a new
 * single-thread executor right after the view is bound and again on every resume. Camera capture
 * is started only through a permission check, and a granted request is finished in
 * onRequestPermissionsResult.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.camera.CameraMode;
import app.dispatch3.DispatchRunnable2;
import app.misc.ProfileOnboarding;
import app.navigation.ActivityLauncher;
import app.ui.WineCardClickListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public class ProfileOnboardingPagerFragment extends Fragment {
    public static final int INITIAL_FLAG = 0;
    /**
     * Each int is a resource id, and each key must match the one onViewCreated reads, e.g. "title
     * text" feeds the title view. The step enum travels as a Serializable.
     */
    public static ProfileOnboardingPagerFragment newInstance(ProfileOnboarding.OnboardingStep actionType, int imageDrawable, int titleText, int subtitleText, int buttonText, int curveDrawable) {
        ProfileOnboardingPagerFragment profileOnboardingPagerFragment = new ProfileOnboardingPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("action type", actionType);
        args.putInt("image drawable", imageDrawable);
        args.putInt("title text", titleText);
        args.putInt("subtitle text", subtitleText);
        args.putInt("button text", buttonText);
        args.putInt("curve drawable", curveDrawable);
        profileOnboardingPagerFragment.setArguments(args);
        return profileOnboardingPagerFragment;
    }
    public Button actionButton;
    public TextView actionCompleteText;
    public ProfileOnboarding.OnboardingStep actionType;
    /**
     * Passing the layout id to the Fragment constructor makes the base class inflate
     * fragment_profile_onboarding_pager, so no onCreateView override is needed.
     */
    public ProfileOnboardingPagerFragment() {
        super(R.layout.fragment_profile_onboarding_pager);
    }

	/**
	 * If CAMERA is already granted, capture starts at once with the given mode. Otherwise a
	 * permission request with code 1 is raised, and its answer arrives in
	 * onRequestPermissionsResult.
	 */
	public final void startCameraOrRequestPermission(CameraMode cameraMode) {
		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			ActivityLauncher.startCapture(getActivity(), cameraMode);
			return;
		}

		requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Acts only on request code 1 whose first result is a grant, so an empty result array or a
		// denial does nothing. Capture then starts through startCaptureIfPermitted, which takes no
		// camera mode.
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				ActivityLauncher.startCaptureIfPermitted(getActivity());
			}
		}
	}

	@Override
    public final void onResume() {
        super.onResume();

        // Each resume gets a new executor, so the dispatch runs off the main thread. shutdown lets
        // that one task finish but accepts no more, so the executor's thread ends afterwards.
        ExecutorService resumeExecutor = Executors.newSingleThreadExecutor();
        resumeExecutor.execute(new DispatchRunnable2(this, 19));
        resumeExecutor.shutdown();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the views keep their layout defaults, and neither the click listener
        // nor the dispatch is set up.
        if (getArguments() == null) {
            return;
        }

        ImageView imageView = view.findViewById(R.id.action_image_view);
        TextView titleTextView = view.findViewById(com.facebook.R.id.title);
        TextView subtitleTextView = view.findViewById(R.id.subtitle);
        actionButton = view.findViewById(com.facebook.R.id.button);
        actionCompleteText = view.findViewById(R.id.action_complete);
        ImageView curveImageView = view.findViewById(R.id.curve_image_view);

        imageView.setImageResource(getArguments().getInt("image drawable"));
        titleTextView.setText(getArguments().getInt("title text"));
        subtitleTextView.setText(getArguments().getInt("subtitle text"));
        actionButton.setText(getArguments().getInt("button text"));
        curveImageView.setImageResource(getArguments().getInt("curve drawable"));
        // getSerializable returns Object, so the cast restores the OnboardingStep stored by
        // newInstance. actionType is null if the key is absent.
        actionType = (ProfileOnboarding.OnboardingStep) getArguments().getSerializable("action type");

        // The listener takes the step read just above, so that read has to come first.
        actionButton.setOnClickListener(new WineCardClickListener(this, actionType, 12));

        // Runs the same dispatch as onResume off the main thread, here only after every view and
        // field above is bound.
        Executors.newSingleThreadExecutor().execute(new DispatchRunnable2(this, 19));
    }
}
