/*
 * Callback that stores a parsed count on the onboarding fragment's pager adapter: b parses the
 * response as an Integer through FirebaseHelper into resultCount, and a does nothing.
 */
package app.elbevik.ui;

import com.soltator.elbevik.fragments.OnboardingMessagesFragment;


import app.misc.FirebaseHelper;
import app.onboarding.OnboardingPagerAdapter;


public final class OnboardingMessagesCallback implements ua.n_2 {

    public final OnboardingMessagesFragment fragment;

    public OnboardingMessagesCallback(OnboardingMessagesFragment onboardingMessagesFragment) {
        this.fragment = onboardingMessagesFragment;
    }

    @Override
    public final void b(j00.h_2 response) {
        // Skipped once the fragment has no activity or its activity is finishing, and when the
        // adapter is null.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            OnboardingPagerAdapter pagerAdapter = fragment.adapter;
            if (pagerAdapter != null) {
                pagerAdapter.resultCount = FirebaseHelper.getInstance().parseObject(response, Integer.class);
            }
        }
    }

    @Override
    public final void a(ua.a_2 requestError) {
    }
}
