/*
 * Sets up the scan demo screen in onCreate. It binds the four animated views and builds a
 * half-second fade-in and an endlessly repeating pulse. After one second it posts a dispatch task
 * on the overlay, and tapping the result panel closes the screen. onCreate itself starts neither
 * animation; both are only kept in fields.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.dispatch3.DispatchRunnable2;
import soltator.web.app.R;

/**
 * Shows how a label scan works: over the label the scan overlay fades in, then the result panel
 * appears with its icons pulsing.
 */
public class AnimatedScanActivity extends BaseActivity {
    /**
     * Delay in milliseconds, counted from onCreate, before the task posted on the scan overlay
     * runs.
     */
    public static final long OVERLAY_DELAY_MS = 1000L;

    /** The views of the scan animation. */
    public static final class Binding {
        public final View scanOverlay;
        public final View resultPanel;
        public final View firstIcon;
        public final View secondIcon;

        /**
         * Looks the views up in the activity's content, so it must be built after setContentView,
         * or every field is null.
         */
        public Binding(AnimatedScanActivity activity) {
            scanOverlay = activity.findViewById(R.id.scan_overlay);
            resultPanel = activity.findViewById(R.id.result_panel);
            firstIcon = activity.findViewById(R.id.first_icon);
            secondIcon = activity.findViewById(R.id.second_icon);
        }
    }

    public Binding binding;
    public Animation fadeInAnimation;
    public Animation pulseAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animated_scan);
        binding = new Binding(this);
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(500L);
        // Scales from 100% to 120% around the view's own centre (pivot at half its width and
        // height). With REVERSE and INFINITE it grows for 600 ms, shrinks back for 600 ms, and
        // repeats until cancelled.
        pulseAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(600L);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        binding.scanOverlay.postDelayed(new DispatchRunnable2(this, 13), OVERLAY_DELAY_MS);
        binding.resultPanel.setOnClickListener(v -> finish());
    }
}
