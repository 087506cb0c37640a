/*
 * Runnable that reads the container and campaign held by the scroll helper activity when it runs,
 * not when it is built, and posts a MerchandizingPritaroLauncher onto that container's message
 * queue. A campaign set after construction is therefore still used, and a null campaign launches
 * nothing.
 */
package app.ui;

import android.view.ViewGroup;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import app.pritaro.MerchandizingPritaroLauncher;

public final class DeferredBannerRunnable implements Runnable {
    public final ActivityScrollHelper activity;
    public final boolean forceBanner;

    public DeferredBannerRunnable(ActivityScrollHelper activity, boolean forceBanner) {
        this.activity = activity;
        this.forceBanner = forceBanner;
    }

    @Override
    public final void run() {
        ActivityScrollHelper activity = this.activity;
        boolean forceBanner = this.forceBanner;

        ViewGroup container = activity.pritaroContainer;
        MerchandizingCampaign campaign = activity.merchandizingCampaign;
        if (campaign != null) {
            container.post(new MerchandizingPritaroLauncher(activity, container, campaign, forceBanner));
        }
    }
}
