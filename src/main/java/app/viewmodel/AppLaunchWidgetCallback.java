/*
 * Handles a content widget for the main view model. A widget for the app_launch page whose
 * conditions pass against the app config gets its image preloaded and is posted as a success to
 * contentWidgets. A widget that does not qualify, or no widget at all, posts a failure with no
 * message to the same LiveData.
 */
package app.viewmodel;

import app.images.ImageLoader;
import app.misc.NetworkResult;
import app.misc.WidgetCallback;

import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.viewModels.MainViewModel;

import java.util.Objects;

public final class AppLaunchWidgetCallback implements WidgetCallback {
    public final MainViewModel viewModel;

    public AppLaunchWidgetCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onWidget(ContentWidget contentWidget) {
        // The page match ignores case, so APP_LAUNCH or App_Launch qualify too.
        if ("app_launch".equalsIgnoreCase(contentWidget.page) && contentWidget.conditionCheck(viewModel.appConfig)) {
            Objects.requireNonNull(viewModel);
            final String imageUrl = contentWidget.getImageUrl();
            // A null or empty URL only skips the preload; the widget is still posted as a success.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                ImageLoader.getInstance().preload(imageUrl);
            }
            viewModel.contentWidgets.postValue(new NetworkResult.Success<>(contentWidget));
        } else {
            viewModel.contentWidgets.postValue(new NetworkResult.Failure(null, null));
        }
    }

    @Override
    public void onEmpty() {
        viewModel.contentWidgets.postValue(new NetworkResult.Failure(null, null));
    }
}
