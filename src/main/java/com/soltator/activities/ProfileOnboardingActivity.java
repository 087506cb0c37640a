/*
 * Shows a paged profile onboarding flow and reports each viewed page to tracking on a background
 * executor. onCreate reads the start page and onboarding level from the intent extras, builds the
 * pager adapter for that level, binds the indicator and tracks the initial page; without extras
 * the activity closes at once. Tracking tasks run one at a time on a single-thread executor that
 * onDestroy shuts down.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.misc.ProfileOnboarding;
import app.ui.OnboardingTrackRunnable;
import app.ui.adapters.OnboardingPagerAdapter;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public class ProfileOnboardingActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public ViewPager viewPager;
    public CirclePageIndicator indicator;
    public ProfileOnboarding.OnboardingLevel onboardingType;
    public OnboardingPagerAdapter adapter;
    /**
     * One worker thread, so tracking tasks run in the order pages were selected.
     */
    private final ExecutorService trackExecutor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_onboarding);

        final Bundle args = getIntent().getExtras();
        if (args != null) {
            // A missing key falls back to page 0.
            final int initialPage = args.getInt("initial page", DEFAULT_VALUE);
            onboardingType = (ProfileOnboarding.OnboardingLevel) args.getSerializable("onboarding type");
            viewPager = findViewById(R.id.view_pager);
            indicator = findViewById(R.id.indicator);

            adapter = new OnboardingPagerAdapter(getSupportFragmentManager(), onboardingType);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            // Set before the listener is added, so the start page is tracked explicitly below
            // rather than through onPageSelected.
            viewPager.setCurrentItem(initialPage);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public final void onPageSelected(int i) {
                    trackExecutor.execute(new OnboardingTrackRunnable(ProfileOnboardingActivity.this, i));
                }

                @Override
                public final void onPageScrollStateChanged(int i) {

                }
            });
            trackExecutor.execute(new OnboardingTrackRunnable(this, initialPage));

            // Close button
            findViewById(R.id.close).setOnClickListener(new com.facebook.f_2(this, 13));
        } else {
            // With no extras there is nothing to show, so the activity finishes, running its exit
            // transition if one is set.
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page under the same key that onCreate reads from the intent extras.
        outState.putInt("initial page", viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        // shutdown lets queued tracking tasks finish but rejects new ones; it runs before the
        // superclass teardown.
        trackExecutor.shutdown();
        super.onDestroy();
    }

}
