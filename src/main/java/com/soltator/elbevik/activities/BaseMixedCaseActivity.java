package com.soltator.elbevik.activities;

import android.view.View;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.ParallaxViewPager;

/**
 * A mixed case's screen: its picture in the parallax header, the case's contents, and the bar with
 * the case's buttons that can be shown and hidden.
 */
public abstract class BaseMixedCaseActivity extends BaseActivity {
    public static final int REQUEST_CODE = 4002;

    public ParallaxViewPager parallaxHeader;
    public MixedCaseViewModel viewModel = new MixedCaseViewModel();
    public MixedCaseController mixedCaseController = new MixedCaseController();

    /** Shows the case again as it is now. */
    public abstract void bindMixedCase();

    public final class MixedCaseViewModel {
        public void reload() {
            bindMixedCase();
        }
    }

    /** The bar with the case's buttons. */
    public final class MixedCaseController {
        public View bar;

        public void show() {
            if (bar != null) {
                bar.setVisibility(View.VISIBLE);
            }
        }

        public void hide() {
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
        }
    }
}
