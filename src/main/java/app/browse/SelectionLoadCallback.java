/*
 * Handles the Retrofit reply to a vintage lookup for EditYourSelectionActivity. It adds the grape
 * ids of each returned wine to the activity's grapeIds, then passes the activity's style, region
 * and grape ids to onVintagesLoaded. Success and failure both hide the progress indicator first
 * and both end in onVintagesLoaded, so the screen moves on either way.
 */
package app.browse;

import com.soltator.elbevik.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SelectionLoadCallback
implements Callback<Map<String, VintageBackend>> {
    public final EditYourSelectionActivity activity;

    @Override
    public final void onFailure(Call<Map<String, VintageBackend>> call, Throwable throwable) {
        // On failure the ids stay as they were, and the screen carries on without the grapes the
        // lookup would have added.
        this.activity.showProgress(false);
        EditYourSelectionActivity editYourSelectionActivity = this.activity;
        EditYourSelectionActivity.onVintagesLoaded(editYourSelectionActivity, editYourSelectionActivity.styleIds, editYourSelectionActivity.regionIds, editYourSelectionActivity.grapeIds);
    }

    @Override
    public final void onResponse(Call<Map<String, VintageBackend>> call, Response<Map<String, VintageBackend>> response) {
        this.activity.showProgress(false);
        // An unsuccessful status or a null body adds nothing but still reaches onVintagesLoaded.
        // Entries with no wine or no grape list are skipped.
        if (response.isSuccessful()) {
            Object body = response.body();
            if (body != null) {
                for (VintageBackend backend : (Collection<VintageBackend>) ((Map) body).values()) {
                    WineBackend wine = backend.wine;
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
