package app.elbevik.ui;

import com.soltator.elbevik.fragments.OnboardingMessagesFragment;

import responses.Response;

import app.misc.FirebaseHelper;
import app.onboarding.OnboardingPagerAdapter;

import requests.RequestCallback;
import requests.RequestError;

public final class OnboardingMessagesCallback implements RequestCallback {

    public final OnboardingMessagesFragment fragment;

    public OnboardingMessagesCallback(OnboardingMessagesFragment onboardingMessagesFragment) {
        this.fragment = onboardingMessagesFragment;
    }

    @Override
    public final void onResponse(Response response) {
        // The response can arrive after the screen has gone, so it is dropped once the activity is
        // detached or finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            OnboardingPagerAdapter pagerAdapter = fragment.pagerAdapter;
            if (pagerAdapter != null) {
                pagerAdapter.messageCount = FirebaseHelper.getInstance().convert(response, Integer.class);
            }
        }
    }

    /**
     * Errors are ignored, and messageCount keeps its previous value.
     */
    @Override
    public final void onError(RequestError requestError) {
    }
}
