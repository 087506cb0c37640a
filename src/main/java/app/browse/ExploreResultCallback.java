/*
 * Receives an ExploreResult for a PageDetailBaseActivity and hands it to background processing
 * only when it holds at least one match. A qualifying body is passed to a DispatchTask with code 6
 * on a new single-thread executor. Error responses, empty results and transport failures all end
 * with no effect.
 */
package app.browse;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks2.DispatchTask;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class ExploreResultCallback implements Callback<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreResultCallback(PageDetailBaseActivity pageDetailBaseActivity) {
        this.activity = pageDetailBaseActivity;
    }

    @Override
    public final void onFailure(Call<ExploreResult> call, Throwable th) {
    }

    @Override
    public final void onResponse(Call<ExploreResult> call, Response<ExploreResult> apiResponse) {
        // Each check guards the next: a successful response, a non-null body, a non-null matches
        // list, then a non-empty one.
        if (apiResponse.isSuccessful() && apiResponse.body() != null && apiResponse.body().matches != null && !apiResponse.body().matches.isEmpty()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DispatchTask(this, apiResponse.body(), 6));
            // shutdown only stops new submissions; the queued task still runs, and the thread then
            // exits.
            executor.shutdown();
        }
    }
}
