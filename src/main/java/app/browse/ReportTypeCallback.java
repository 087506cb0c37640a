/*
 * Retrofit callback for a report submission with no response body. Every outcome first hides the
 * activity's progress view. A successful HTTP status opens the report-submitted screen and
 * finishes this one; an error status shows the server's message, and a network or conversion
 * failure shows a generic retry message.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import app.misc.MessageUtils;
import services.ServiceLocator;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReportTypeCallback implements Callback<Void> {

    public final UGCReportTypeWithBottomSheetBehaviour activity;

    public ReportTypeCallback(UGCReportTypeWithBottomSheetBehaviour activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        activity.progressView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            activity.startActivity(new Intent(activity, ReportSubmittedActivityWithBottomSheetBehaviour.class));
            // Finishing removes the report form from the back stack once the next screen has been
            // started.
            activity.supportFinishAfterTransition();
        } else {
            ErrorResponse error = ServiceLocator.parseError(response);
            // Falls back to the oops string when the body cannot be parsed or carries no error
            // object.
            MessageUtils.show(activity, error != null && error.getError() != null
                    ? error.getError().getMessage() : activity.getString(R.string.oops_error));
        }
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        activity.progressView.setVisibility(View.GONE);
        MessageUtils.show(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
