/*
 * Chooses a campaign widget for one page of the wine details screen. A widget for that page whose
 * conditions pass is checked against whether the pair is buyable, and the outcome is posted to the
 * caller's result LiveData. The image is prefetched only for widgets that end as a success.
 */
package app.viewmodel;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.misc.NetworkResult;
import app.misc.VintageHelper;
import app.misc.WidgetCallback;

import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.util.Objects;

public final class WineBuyableCampaignCallback implements WidgetCallback {

    public final VintageDetailsViewModel viewModel;
    public final Pair pair;
    public final MutableLiveData resultLiveData;
    public final String page;

    public WineBuyableCampaignCallback(VintageDetailsViewModel viewModel, String page, Pair pair, MutableLiveData resultLiveData) {
        this.viewModel = viewModel;
        this.page = page;
        this.pair = pair;
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onWidget(ContentWidget contentWidget) {
        // The page match ignores case, and page must not be null or this line throws.
        if (page.equalsIgnoreCase(contentWidget.page) && contentWidget.conditionCheck(viewModel.appConfig)) {
            Objects.requireNonNull(viewModel);
            final ContentWidget.WineBuyableSolbeNor wineBuyAble = contentWidget.getWineBuyAble();
            // A buyable pair with a buyable widget succeeds, and so does a non-buyable pair with a
            // non_buyable widget.
            if (VintageHelper.isBuyable(pair) && wineBuyAble == ContentWidget.WineBuyableSolbeNor.buyable) {
                viewModel.prefetchImage(contentWidget);
                resultLiveData.postValue(new NetworkResult.Success<>(contentWidget));
            } else if (!VintageHelper.isBuyable(pair) && wineBuyAble == ContentWidget.WineBuyableSolbeNor.non_buyable) {
                viewModel.prefetchImage(contentWidget);
                resultLiveData.postValue(new NetworkResult.Success<>(contentWidget));
            } else if (wineBuyAble != null && ContentWidget.WineBuyableSolbeNor.All != wineBuyAble) {
                resultLiveData.postValue(new NetworkResult.Failure("No Campaign available", null));
            } else {
                // Reached when the setting is null or All, either of which suits any pair.
                viewModel.prefetchImage(contentWidget);
                resultLiveData.postValue(new NetworkResult.Success<>(contentWidget));
            }
        } else {
            // A page or condition mismatch posts to the view model's contentWidgets, not to
            // resultLiveData, so the caller's LiveData gets no value from this widget.
            viewModel.contentWidgets.postValue(new NetworkResult.Failure("No Campaign available", null));
        }
    }

    @Override
    public void onEmpty() {
        // With no widget at all, the failure goes to the caller's LiveData.
        resultLiveData.postValue(new NetworkResult.Failure("No Campaign available", null));
    }
}
