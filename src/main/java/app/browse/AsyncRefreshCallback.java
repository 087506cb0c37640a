/*
 * Handles the result of an IxdaTixManagementActivity request that returns no body, then continues
 * work off the main thread. On success the progress bar stays visible and a TaskDispatcher with
 * code 20 is run on a new single-thread executor. On an error response or a transport failure the
 * progress bar is hidden and a message is shown.
 */
package app.browse;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch3.TaskDispatcher;
import app.misc.MessageUtils;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import services.ServiceLocator;

public final class AsyncRefreshCallback implements Callback<Void> {
    public final IxdaTixManagementActivity activity;

    public AsyncRefreshCallback(IxdaTixManagementActivity ixdaTixManagementActivity) {
        this.activity = ixdaTixManagementActivity;
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> apiResponse) {
        if (apiResponse.isSuccessful()) {
            // Progress is shown, not hidden, because further work follows on the background task.
            this.activity.progressBar.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new TaskDispatcher(this, 20));
            // shutdown lets the already submitted task finish and only stops new submissions, so
            // the executor's thread exits once the task completes.
            executor.shutdown();
        } else {
            this.activity.progressBar.hide();
            ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(apiResponse);
            // Uses the server's error message when the error body parses and has an error object;
            // otherwise the generic oops string.
            String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error);
            MessageUtils.showMessage(this.activity, message);
        }
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable throwable) {
        this.activity.progressBar.hide();
        // Failures without a response always show the same retry message.
        MessageUtils.showMessage(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
