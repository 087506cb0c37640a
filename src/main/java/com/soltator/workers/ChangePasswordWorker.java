/*
 * Sends a new password from the work data as a body with a "password" property to the user
 * settings call, and reports the outcome as a sticky StringPair on EventBus. Success posts the
 * "complete" string with the password. A rejection posts the backend's error message, or a generic
 * message when none can be parsed, with null. A missing password fails the job, and network errors
 * retry it.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.state.StringPair;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

import services.ServiceLocator;

import app.http.AccountSession;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;

public class ChangePasswordWorker extends ConnectedWorker {

    public ChangePasswordWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        String password = getInputData().getString("password");
        if (password == null) {
            return ListenableWorker.Result.failure();
        }

        JsonObject body = new JsonObject();
        body.addProperty("password", password);

        try {
            Call<UserBackend> call = AccountSession.getInstance().getRestInterface().updateUserSettings(AccountSession.getInstance().getUserId(), body);
            Response<UserBackend> response = call.execute();
            if (response.isSuccessful()) {
                // postSticky keeps the last result, so a screen that registers after the job
                // finishes still receives it.
                EventBus.getDefault().postSticky(new StringPair(getApplicationContext().getString(R.string.complete), password));
            } else {
                ErrorResponse errorResponse = ServiceLocator.parseError(response);
                String message;
                // parseError may return null or an error without details; both fall back to
                // R.string.oops_error.
                if (errorResponse != null && errorResponse.getError() != null) {
                    message = errorResponse.getError().getMessage();
                } else {
                    message = getApplicationContext().getString(R.string.oops_error);
                }
                EventBus.getDefault().postSticky(new StringPair(message, null));
            }

        } catch (IOException e) {
            Log.e("ChangePasswordWorker", "IOException", e);
            return ListenableWorker.Result.retry();
        }

        return ListenableWorker.Result.success();
    }
}
