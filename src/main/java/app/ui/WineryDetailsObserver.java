/*
 * Reacts to a winery-details network result for WineryDetailsActivity. On success it copies the
 * winery id, SEO data and winery onto the activity, hands the winery to the adapter if one exists,
 * and refreshes the views. The refreshing flag is fixed at construction and decides whether the
 * first-load steps run as well. Any other result switches the view flipper to its error child and
 * picks the message by connectivity.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.soltator.activities.WineryDetailsActivity;
import com.soltator.viewModels.WineryDetailsViewModel;

import app.jobs2.WineryDetailsJob;
import app.misc.NetworkResult;
import network.NetworkUtils;

import soltator.web.app.R;

public final class WineryDetailsObserver implements Observer {
    public final WineryDetailsActivity activity;
    public final boolean refreshing;

    public WineryDetailsObserver(WineryDetailsActivity wineryDetailsActivity, boolean z) {
        this.activity = wineryDetailsActivity;
        this.refreshing = z;
    }

    @Override
    public final void onChanged(Object o) {
        WineryDetailsActivity wineryDetailsActivity = this.activity;
        boolean z = this.refreshing;
        NetworkResult networkResult = (NetworkResult) o;
        if (networkResult instanceof NetworkResult.Success) {
            // The success body is cast to WineryData; a body of any other type throws
            // ClassCastException.
            WineryDetailsViewModel.WineryData wineryData = (WineryDetailsViewModel.WineryData) ((NetworkResult.Success) networkResult).getBody();
            wineryDetailsActivity.wineryId = wineryData.wineryId;
            wineryDetailsActivity.winerySeo = wineryData.winerySeo;
            wineryDetailsActivity.winery = wineryData.winery;
            WineryDetailsActivity.WineryDetailsAdapter wineryDetailsAdapter = wineryDetailsActivity.adapter;
            // The adapter may still be null; the activity fields above are set either way.
            if (wineryDetailsAdapter != null) {
                wineryDetailsAdapter.winery = wineryData.winery;
                wineryDetailsAdapter.notifyDataSetChanged();
            }
            wineryDetailsActivity.updateViews();
            // Only the first load shows the winery and posts a WineryDetailsJob; a refresh just
            // updates the views. The job goes to the job queue, which runs it.
            if (!z) {
                wineryDetailsActivity.showWinery(wineryDetailsActivity.winery);
                wineryDetailsActivity.jobManager.addJob(new WineryDetailsJob(wineryDetailsActivity.wineryId, true));
                return;
            }
            return;
        }
        // Every result that is not Success, of whatever subtype, switches the flipper to child 2.
        wineryDetailsActivity.binding.viewFlipper.setDisplayedChild(2);
        // When online, the error view shows the network connectivity title and description
        // strings; when offline, it shows the no-internet strings instead.
        if (NetworkUtils.isOnline()) {
            wineryDetailsActivity.binding.errorView.txtErrorMessage.setText(wineryDetailsActivity.getResources().getString(R.string.networkconnectivity_title));
            wineryDetailsActivity.binding.errorView.txtTryAgain.setText(wineryDetailsActivity.getResources().getString(R.string.networkconnectivity_desc));
            return;
        }
        wineryDetailsActivity.binding.errorView.txtErrorMessage.setText(wineryDetailsActivity.getResources().getString(R.string.no_internet_connection));
        wineryDetailsActivity.binding.errorView.txtTryAgain.setText(wineryDetailsActivity.getResources().getString(R.string.try_again_when_you_are_online));
    }
}
