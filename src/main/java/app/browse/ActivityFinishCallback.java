/*
 * Handles the result of an IxdaTixManagementActivity request that returns no body. Every outcome
 * first hides the activity's progress bar. A successful response finishes the activity, while an
 * error response or a transport failure leaves it open and shows a message.
 */
package app.browse;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;

import app.misc.MessageUtils;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import services.ServiceLocator;

public final class ActivityFinishCallback implements Callback<Void> {
    public final IxdaTixManagementActivity activity;

    public ActivityFinishCallback(IxdaTixManagementActivity ixdaTixManagementActivity) {
        this.activity = ixdaTixManagementActivity;
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> apiResponse) {
        this.activity.progressBar.hide();
        if (apiResponse.isSuccessful()) {
            this.activity.supportFinishAfterTransition();
        } else {
            ErrorResponse errorResponse = ServiceLocator.parseErrorResponse(apiResponse);
            // Prefers the server's error message when the error body parses and has an error
            // object; otherwise falls back to the generic oops text.
            String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error);
            MessageUtils.showMessage(this.activity, message);
        }
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable throwable) {
        this.activity.progressBar.hide();
        // Transport failures show a fixed retry message, since no response body exists to read.
        MessageUtils.showMessage(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
