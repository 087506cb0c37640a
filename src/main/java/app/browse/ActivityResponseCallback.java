/*
 * Handles the reply to a Retrofit call with no body that the management screen makes, and drives
 * that screen's progress bar and messages. A successful response keeps the bar showing and passes
 * further work to a background thread made for that one task. An unsuccessful response or a
 * transport failure hides the bar and shows a message.
 */
package app.browse;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.misc.MessageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import services.ServiceLocator;

/**
 * Response callback for IxdaTixManagementActivity. When response.a() holds, work continues off
 * the main thread with the progress bar shown. Otherwise the server's error message is shown, or a
 * generic one when none can be parsed.
 */
public final class ActivityResponseCallback implements Callback<Void> {
    public final IxdaTixManagementActivity activity;

    public ActivityResponseCallback(IxdaTixManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
        if (response.isSuccessful()) {
            this.activity.progressBar.show();
            // A new single-thread executor runs the one task; calling shutdown right after execute
            // still lets that task finish, then the thread is freed.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new androidx.appcompat.widget.n0_2(this, 22));
            executor.shutdown();
            return;
        }
        this.activity.progressBar.hide();
        IxdaTixManagementActivity activity = this.activity;
        // Uses the generic oops text when no error body parses or the parsed body has no error
        // object.
        ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(response);
        MessageUtils.showMessage(activity,
                errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage()
                : activity.getString(R.string.oops_error));
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        // A network or conversion failure always gets the fixed retry-later message, never server
        // text.
        this.activity.progressBar.hide();
        MessageUtils.showMessageResource(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
