/*
 * Background job that asks the server to email a login link to the address in the input data. It
 * then reports the outcome to listeners as a NamedStrings event on the EventBus.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.ErrorResponse;

import services.ServiceLocator;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.IOException;

import app.checkout.state.NamedStrings;

import soltator.web.app.R;

public class NewPasswordWorker extends ConnectedWorker {
    public NewPasswordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result computeResult() {
        String email = getInputData().getString("email");
        try {
            // The request runs synchronously on the worker thread; an IOException skips both
            // events and returns whatever ErrorResults.fromException builds.
            Response<Void> result = getApi().requestLoginLink(email).execute();
            if (result.isSuccessful()) {
                EventBus.getDefault().post(new NamedStrings(getApplicationContext().getResources().getString(R.string.newpasswrd_your_pwd_sent_email), email));
            } else {
                ErrorResponse error = ServiceLocator.parseErrorResponse(result);
                // Falls back to the generic oops text when the error body can't be parsed or holds
                // no error; unlike the success event, no email is attached.
                String message = error != null && error.getError() != null ? error.getError().getMessage() : getApplicationContext().getString(R.string.oops_error);
                EventBus.getDefault().post(new NamedStrings(message, null));
            }
        } catch (IOException e) {
            return ErrorResults.fromException("NewPasswordWorker", "IOException", e);
        }
        // Reached for both accepted and rejected requests, so a refusal from the server is not
        // retried.
        return new Result.Success();
    }
}
