package app.browse;

import com.soltator.elbevik.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Adds the grape ids of loaded vintages to the activity, then builds its adapter from the style,
 * region and grape ids.
 */
public final class SelectionLoadCallback
implements retrofit2.Callback<Map<String, VintageBackend>> {
    public final EditYourSelectionActivity activity;

    /**
     * Progress is hidden and the adapter is still built from the ids already held, so the screen
     * shows without the loaded grapes.
     */
    @Override
    public final void onFailure(retrofit2.Call<Map<String, VintageBackend>> call, Throwable throwable) {
        this.activity.showProgress(false);
        EditYourSelectionActivity editYourSelectionActivity = this.activity;
        EditYourSelectionActivity.onVintagesLoaded(editYourSelectionActivity, editYourSelectionActivity.styleIds, editYourSelectionActivity.regionIds, editYourSelectionActivity.grapeIds);
    }

    /**
     * Progress is hidden and the adapter built on every outcome. Grapes are merged only when
     * response.a() is true and the body is non-null.
     */
    @Override
    public final void onResponse(retrofit2.Call<Map<String, VintageBackend>> call, retrofit2.Response<Map<String, VintageBackend>> response) {
        this.activity.showProgress(false);
        if (response.isSuccessful()) {
            Object body = response.body();
            if (body != null) {
                for (VintageBackend backend : (Collection<VintageBackend>) ((Map) body).values()) {
                    WineBackend wine = backend.wine;
                    // Vintages without a wine or a grapes list add nothing.
                    if (wine != null) {
                        List<Long> grapes = wine.grapes;
                        if (grapes != null) {
                            this.activity.grapeIds.addAll(grapes);
                        }
                    }
                }
            }
        }
        EditYourSelectionActivity editYourSelectionActivity = this.activity;
        EditYourSelectionActivity.onVintagesLoaded(editYourSelectionActivity, editYourSelectionActivity.styleIds, editYourSelectionActivity.regionIds, editYourSelectionActivity.grapeIds);
    }

    public SelectionLoadCallback(EditYourSelectionActivity activity) {
        this.activity = activity;
    }
}
