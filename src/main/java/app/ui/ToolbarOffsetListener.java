/*
 * AppBarLayout offset listener that fades toolbar text and related views as the app bar collapses,
 * with one formula per screen chosen by variant. verticalOffset goes from 0 when fully expanded
 * down to minus the total scroll range when fully collapsed. The default branch and variant 3
 * scale the collapse to 0..255, keep alpha at 0 below 128 and apply a log curve up to 250. Variant
 * 1 uses the linear value. Variant 2 fades over the last 400 pixels and toggles a sold-out footer,
 * and variant 0 applies the log curve with no threshold.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.views.BaseShopAlternative;

import app.misc.ShopAlternativePresenter;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * 0 is the editorial article, 1 top lists, 2 the scroll helper, 3 page detail, and any other
     * value tix management; the activity must be of that type, or the cast throws.
     */
    public final int variant;
    public final BaseActivity activity;

    @Override
    public final void onOffsetChanged(AppBarLayout appbar, int verticalOffset) {
        int alpha;
        int round;
        switch (this.variant) {
            default: {
                IxdaTixManagementActivity ixdaTixManagementActivity = (IxdaTixManagementActivity)this.activity;
                // 65025/range/255 equals 255/range, so this maps -verticalOffset from 0..range
                // onto 0..255; for example, range 400 and offset -200 give 127.5, which rounds to
                // 128.
                round = Math.round(65025.0f / (float)appbar.getTotalScrollRange() / 255.0f * (float)(- verticalOffset));
                // This forces 255 when fully collapsed, which also covers a zero scroll range,
                // where the division above gives NaN and rounds to 0.
                if (Math.abs(verticalOffset) >= appbar.getTotalScrollRange()) {
                    round = 255;
                }
                if (round >= 255) {
                    round = 255;
                }
                alpha = 0;
                // Below 128 the text stays invisible. From 128 to 249 the value is shifted by 53
                // and mapped through 255*ln(x/75), so 128 gives ln(1)=0 and 249 gives 244. From
                // 250 up the value is used unchanged.
                if (round >= 128) {
                    if (round < 250) {
                        round -= 53;
                        alpha = (int)(Math.log((float)round / 75.0f) * 255.0);
                    } else {
                        alpha = round;
                    }
                }
                ixdaTixManagementActivity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                ixdaTixManagementActivity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                // The status bar takes the same alpha over a fixed RGB color, so it fills in
                // together with the toolbar text.
                ixdaTixManagementActivity.getWindow().setStatusBarColor(Color.argb(alpha, 182, 18, 39));
                // The toolbar background uses the same alpha as a 0..1 fraction; for example,
                // alpha 244 gives about 0.957.
                ixdaTixManagementActivity.toolbarBackground.setAlpha((float)alpha / 255.0f);
                return;
            }
            case 3: {
                PageDetailBaseActivity pageDetailBaseActivity = (PageDetailBaseActivity)this.activity;
                // Same 0..255 scaling, threshold and log curve as the default branch.
                round = Math.round(65025.0f / (float)appbar.getTotalScrollRange() / 255.0f * (float)(- verticalOffset));
                if (Math.abs(verticalOffset) >= appbar.getTotalScrollRange()) {
                    round = 255;
                }
                if (round >= 255) {
                    round = 255;
                }
                alpha = 0;
                if (round >= 128) {
                    if (round < 250) {
                        round -= 53;
                        alpha = (int)(Math.log((float)round / 75.0f) * 255.0);
                    } else {
                        alpha = round;
                    }
                }
                pageDetailBaseActivity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                pageDetailBaseActivity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                // The expanded title and subtitle views take the inverse alpha, so they are fully
                // opaque at alpha 0 and fade out as the toolbar text fades in.
                pageDetailBaseActivity.titleView.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                pageDetailBaseActivity.subtitleView.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                return;
            }
            case 2: {
                ActivityScrollHelper activityScrollHelper = (ActivityScrollHelper)this.activity;
                // offset is the expanded height still left: the full range when expanded, 0 when
                // collapsed.
                int offset = appbar.getTotalScrollRange() + verticalOffset;
                // Fading happens only within 400 pixels of full collapse; above that, the image
                // and text stay fully transparent.
                if (offset < 400) {
                    // abs((offset-400)/400)*255 rises from 0 at offset 400 to 255 at offset 0, so
                    // offset 0 gives 255-53=202 and 255*ln(202/75)≈252. Results that make the log
                    // argument below 1, zero or negative end as negative, NaN or minimum int after
                    // the cast, and max keeps them at 0.
                    alpha = Math.max((int)(Math.log((Math.round(Math.abs((float)(offset - 400) / 400.0f) * 255.0f) - 53) / 75.0f) * 255.0), 0);
                    activityScrollHelper.binding.backgroundImage.setAlpha((float)alpha / 255.0f);
                    activityScrollHelper.binding.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                    activityScrollHelper.binding.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                } else {
                    activityScrollHelper.binding.backgroundImage.setAlpha(0.0f);
                    activityScrollHelper.binding.toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
                    activityScrollHelper.binding.toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
                }
                // The sold-out footer is changed only when the buying alternatives experiment is
                // on and the presenter uses the TWEAK_CTA_FOOTER view type.
                if (activityScrollHelper.experiments.buyingAlternativesEnabled) {
                    ShopAlternativePresenter presenter = activityScrollHelper.shopAlternativePresenter;
                    if (presenter != null && presenter.viewType == BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER) {
                        // Full collapse shows the sold-out view. Any other offset hides it, but
                        // only once presenter.animated is true.
                        if (offset == 0) {
                            View toastContainer = presenter.binding.soldOutView.root;
                            toastContainer.setVisibility(0);
                        } else if (presenter.animated) {
                            View toastContainer = presenter.binding.soldOutView.root;
                            toastContainer.setVisibility(8);
                        }
                    }
                }
                return;
            }
            case 1: {
                TopListsDetailsActivity topListsDetailsActivity = (TopListsDetailsActivity)this.activity;
                // Same 0..255 scaling as the other branches, but used directly as alpha with no
                // threshold or log curve, so the text fades in linearly; half collapsed gives
                // about 128.
                round = Math.round(65025.0f / (float)appbar.getTotalScrollRange() / 255.0f * (float)(- verticalOffset));
                if (Math.abs(verticalOffset) >= appbar.getTotalScrollRange()) {
                    round = 255;
                }
                if (round >= 255) {
                    round = 255;
                }
                ((Toolbar)topListsDetailsActivity.binding.toolbar).setTitleTextColor(Color.argb(round, 255, 255, 255));
                ((Toolbar)topListsDetailsActivity.binding.toolbar).setSubtitleTextColor(Color.argb(round, 255, 255, 255));
                return;
            }
            // Case 0 falls through to the editorial article handling below the switch.
            case 0: 
        }
        EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity)this.activity;
        // fraction is 0 when expanded and 1 when collapsed. A zero range gives NaN, which rounds
        // to 0 and ends as alpha 0.
        float fraction = Math.abs((float)verticalOffset / (float)appbar.getTotalScrollRange());
        alpha = Math.round(fraction * 255.0f);
        alpha -= 53;
        // Fully collapsed gives 255-53=202 and 255*ln(202/75)≈252. Fractions below about 0.5 put
        // the log argument under 1, and max clamps the negative result to 0.
        alpha = (int)(Math.log((float)alpha / 75.0f) * 255.0);
        alpha = Math.max(alpha, 0);
        editorialArticleActivity.binding.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
        editorialArticleActivity.binding.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
        // The header image fades out at the same rate, at 255 - alpha.
        editorialArticleActivity.binding.headerImage.setImageAlpha(255 - alpha);
    }

    public ToolbarOffsetListener(BaseActivity baseActivity, int variant) {
        this.variant = variant;
        this.activity = baseActivity;
    }
}
