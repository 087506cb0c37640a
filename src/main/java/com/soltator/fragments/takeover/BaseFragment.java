/*
 * Abstract base for the takeover fragments. Each subclass supplies its banner type, an action
 * label and performAction. onBannerAction drives a fixed sequence: it marks the server banner as
 * clicked, enqueues post-takeover work for it, runs the subclass action, and tracks an analytics
 * event with the type and label. bindButtons and loadTopImage are helpers that subclasses call
 * from onCreateView to wire the shared action and skip buttons and load a blurred header image.
 */
package com.soltator.fragments.takeover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.stripe.android.paymentsheet.a_2;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;
import com.soltator.views.PicassoHelper;

import java.io.Serializable;

import app.analytics.event.Analytics;
import fragment.callbacks.FragmentBlurCallback;
import app.ui.clicks.ViewClickListener;
import app.misc.TakeoverBannerHelper;

import soltator.web.app.R;

public abstract class BaseFragment extends Fragment {
    public static final int ZERO = 0;

    public abstract String getActionType();

    public abstract BannerType getBannerType();

    /**
     * Changes the given banner in place and returns that same object. onBannerAction ignores the
     * return value, so overrides must also mutate the argument (as DealSubscribeFragment does when
     * it adds the email payload).
     */
    public Banner applyClickAction(Banner serverBanner) {
        serverBanner.action = BannerAction.click;
        return serverBanner;
    }

    public abstract void performAction();

    /**
     * The click action and any payload are applied before the work is enqueued, so the queued
     * banner already carries them. Analytics runs last, after the subclass action. A null
     * serverBanner fails at the first step.
     */
    public void onBannerAction(Banner serverBanner) {
        applyClickAction(serverBanner);
        TakeoverBannerHelper.enqueuePostTakeoverWork(serverBanner);
        performAction();
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.TAKEOVER_BANNER_ACTION,
                new Serializable[]{"Type", getBannerType().toString(),
                "Action type", getActionType()});
    }

    /**
     * Both buttons take their text from the takeover banner, and each gets a listener holding this
     * fragment and the server banner.
     */
    public final void bindButtons(View root, final TakeoverBanner takeoverBanner, final Banner serverBanner) {
        TextView actionButton = (TextView) root.findViewById(R.id.signup);
        TextView skipButton = (TextView) root.findViewById(R.id.skip);

        // Some layouts may lack the action button, so it is null-checked. The skip button has no
        // such check and must exist in every layout that calls this.
        if (actionButton != null) {
            actionButton.setText(takeoverBanner.action_button_text);
            actionButton.setOnClickListener(new a_2(this, serverBanner, 14));
        }

        skipButton.setText(takeoverBanner.skip_button_text);
        skipButton.setOnClickListener(new ViewClickListener(this, serverBanner, 11));
    }

    /**
     * Hands both the low and high resolution sources to PicassoHelper with a callback bound to
     * this fragment. The image must be non-null because its fields are read directly.
     */
    public final void loadTopImage(ImageView imageView, Image image) {
        PicassoHelper.loadBlurredImage(image.low_res, image.hi_res, imageView, new FragmentBlurCallback(this));
    }
}
