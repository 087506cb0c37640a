package com.facebook.appevents.ml;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.checkout.R;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.settings.SettingsFragment2;

import checkout.billing.AddressFinderCallback;
import app.checkout2.IxdaTixHelper;
import app.dispatch2.LoadMoreListener;
import app.checkout2.LocationFinder;
import app.market.section.CampaignManager;
import app.misc.ActivityResultHelper;
import app.misc.ImageTextReader;
import app.ui.adapters.UserPagedAdapter;
import app.userui.UserRowViewHolder;
import eventstore.UpsellingFragmentEntryPoint;

/**
 * Listeners of the app's screens (follow changes, task failures, price picks, support pages,
 * preference clicks, campaigns); the action picks the handler for the given target.
 */
public final class b_2 implements UserRowViewHolder.UserActionListener, n8.g_2, ActivityResultHelper.SuccessCallback,
        IxdaTixHelper.PriceSelectedListener, Preference.OnPreferenceClickListener, CampaignManager.CampaignCallback,
        SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int action;

    public b_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /** Case 7: a follow or unfollow in the user list redraws its rows. */
    @Override
    public void onUserAction() {
        ((UserPagedAdapter) target).notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception exception) {
        switch (action) {
            case 9: {
                // Case 9: the location settings check failed, so no location is looked up.
                LocationFinder finder = (LocationFinder) target;
                ((AddressFinderCallback) finder.host).hideLoading();
                finder.showLocationError(R.string.location_error);
                break;
            }
            case 11:
                // Case 11: the label text could not be read.
                ((ImageTextReader.TextRecognitionCallback) target).onFailure(exception);
                break;
            default:
                break;
        }
    }

    /** Case 12: no class of the code defines the action card, so no action of it is known to run. */
    @Override
    public void onSuccess() {
    }

    /** Case 14: the wine club preview shows the box of the price tier picked. */
    @Override
    public void onPriceSelected(int num) {
        ((IxdaTixPreviewActivity) target).selectItem(num);
    }

    /** Case 16: opens the support page at url from the target's activity. */
    public void a(String url) {
        if (target instanceof com.facebook.login.d_2 && ((com.facebook.login.d_2) target).dispatch instanceof app.dispatch2.ActivityDispatch) {
            ((app.dispatch2.ActivityDispatch) ((com.facebook.login.d_2) target).dispatch).open(url);
            return;
        }
        if (target instanceof UpsellingFragmentEntryPoint) {
            // The support page shows the support button (chat and case) at its bottom end.
            ((UpsellingFragmentEntryPoint) target).open(url, new app.support.SupportFab());
            return;
        }
        ((com.facebook.login.d_2) target).activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Case 17: the settings' terms of use open their page. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SettingsFragment2) target).openHelpPage("https://www.app.example/terms");
        return true;
    }

    /** Case 18: the editorial article's campaign arrived, or none did. */
    @Override
    public void onCampaignLoaded(MerchandizingCampaign campaign) {
        // As for the article's preview.
        new LoadMoreListener(target, 16).onCampaignLoaded(campaign);
    }

    /** Case 13: the order history was pulled down, so its first page loads again. */
    @Override
    public void onRefresh() {
        ((OrderHistoryOverviewFragment) target).loadNextPage(0);
    }
}
