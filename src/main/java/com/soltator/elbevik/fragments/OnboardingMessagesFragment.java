/*
 * Hosts the onboarding pages in a ViewPager2 and acts as their NavigationListener. onCreateView
 * reads the variant from OnboardingHelper and builds the pager adapter for it. When
 * FeatureFlags.matches(1, variant) is false, it also records a one-time cart preference and asks
 * for the merchant count of the stored country. Each page selection is tracked as short or
 * extended, depending on the same variant test. next advances one page, or on the last page tracks
 * the call to action and opens the taste profile questionnaire. onSkip tracks the skip and hides
 * the campaign for fifteen days.
 */
package com.soltator.elbevik.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.appevents.e_2;
import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

import app.elbevik.ui.OnboardingMessagesCallback;

import app.market.section.OnboardingHelper;
import app.market.section.SignalTypeManager;

import app.onboarding.OnboardingPagerAdapter;

import java.util.Calendar;

import app.misc.CartManager;
import app.misc.FirebaseHelper;

import flags.FeatureFlags;

import events.OnboardingCartEvent;

import org.greenrobot.eventbus.EventBus;

import app.analytics.event.Analytics;

public class OnboardingMessagesFragment extends Fragment implements OnboardingMessageFragment.NavigationListener {
    public static final int DEFAULT_INDEX = 0;
    public OnboardingPagerAdapter adapter;
    public ViewPager2 pager;
    /**
     * Set in onCreateView and read by the page callback, next and onSkip, so those depend on the
     * view having been created.
     */
    public int variant;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_messages, container, false);
        pager = rootView.findViewById(R.id.pager);
        // The variant is assigned inside the condition, so the later callbacks see it in both
        // branches; the else branch reads it again when building its adapter.
        if (FeatureFlags.matches(1, variant = OnboardingHelper.getVariant())) {
            adapter = new OnboardingPagerAdapter(this, variant);
        } else {
            // The cart preference is written only while its key is absent. If the cart has items,
            // true is stored and an OnboardingCartEvent is posted.
            if (!CoreApplication.instance.getWineListPreferences().contains("onboarding shopping cart")) {
                if (CartManager.cartCount() > 0) {
                    CoreApplication.instance.getWineListPreferences().edit().putBoolean("onboarding shopping cart", true).apply();
                    EventBus.getDefault().post(new OnboardingCartEvent());
                } else {
                    android.support.v4.media.b_2.n(CoreApplication.instance, "onboarding shopping cart", false);
                }
            }
            adapter = new OnboardingPagerAdapter(this, variant = OnboardingHelper.getVariant());
            String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
            if (countryCode != null) {
                // The merchant count is requested only when a country is stored; for example, code
                // SE builds the path market_stats/SE/number_of_merchants.
                FirebaseHelper.getInstance().getDatabaseReference("market_stats/" + countryCode + "/number_of_merchants").a(new OnboardingMessagesCallback(this));
            }
        }
        // Tracks each page shown, using the same variant test as next and onSkip.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int index) {
                if (FeatureFlags.matches(1, variant)) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Short USP");
                    return;
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Extended USP", "Version", OnboardingHelper.getVersionName(variant));
            }
        });
        pager.setAdapter(adapter);
        return rootView;
    }

    @Override
    public final void next() {
        if (pager.getAdapter() == null) {
            return;
        }
        // The last page is the one whose index equals item count minus one, for example index 2 of
        // 3 pages. A tap there finishes onboarding instead of advancing.
        if (pager.getAdapter().getItemCount() - 1 == pager.getCurrentItem()) {
            if (FeatureFlags.matches(1, variant)) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Short USP", "Action", "CTA");
            } else {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Extended USP", "Version", OnboardingHelper.getVersionName(variant), "Action", "CTA");
            }
            startActivity(new Intent(getActivity(), TasteProfileQuestionnaireActivity.class));
            pager.postDelayed(e_2.x, 1000L);
            return;
        }
        ViewPager2 viewPager = pager;
        // Not on the last page, so move one page forward; ViewPager2's single-argument
        // setCurrentItem scrolls smoothly.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public final void onSkip() {
        if (FeatureFlags.matches(1, variant)) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Short USP", "Action", "Skip");
        } else {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Extended USP", "Version", OnboardingHelper.getVersionName(variant), "Action", "Skip");
        }
        android.support.v4.media.b_2.n(CoreApplication.instance, "hide onboarding campaign", true);
        SharedPreferences.Editor preferences = CoreApplication.instance.getWineListPreferences().edit();
        Calendar calendar = Calendar.getInstance();
        CoreApplication coreApplication = CoreApplication.instance;
        // Field 5 is Calendar.DATE, so the stored time is fifteen days from now in milliseconds,
        // the point until which the campaign stays hidden.
        calendar.add(5, 15);
        preferences.putLong("hide onboarding campaign until", calendar.getTimeInMillis()).apply();
        SignalTypeManager.getInstance().resetPriceSignals();
    }
}
