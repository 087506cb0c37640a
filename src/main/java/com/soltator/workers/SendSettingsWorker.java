/*
 * Uploads the current user's stored settings JSON to the server and saves the user record it
 * returns. computeResult loads the settings for the current user id and turns them into a string,
 * then parses that back into a JsonObject payload. When the reply has a body, it stores the
 * UserBackend, and it then posts a TokenHolder with null.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.state.TokenHolder;

import retrofit2.Response;

import java.io.IOException;

import mu.ViewFinder;

import app.http.AccountSession;

import app.user.BackendUserStore;
import org.greenrobot.eventbus.EventBus;

public class SendSettingsWorker extends ConnectedWorker {


	public SendSettingsWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		JsonElement settings = ViewFinder.loadUserSettings(getApplicationContext(), CoreApplication.getCurrentUserId());
		String settingsJson = null;
		if(settings != null) {
			settingsJson = settings.toString();
		}
		// A user id of 0 or no stored settings fails the work without a request.
		if (CoreApplication.getCurrentUserId() != 0 && settingsJson != null) {
			try {
				long userId = CoreApplication.getCurrentUserId();


				JsonObject payload = (JsonObject) JsonParser.parseString(settingsJson);
				Response response = AccountSession.getInstance().getRestInterface().updateUserSettings(userId,payload).execute();
				if(response != null) {
					UserBackend user = (UserBackend) response.body();
					if(user != null) {
						BackendUserStore.saveUser(user);
					}
				}
				// This is posted after any completed request, including an error response whose
				// body is null and so saves nothing.
				EventBus.getDefault().post(new TokenHolder(null));

			} catch (IOException e) {
				return ErrorResults.fromException("SendSettingsWorker", "IOException", e);
			}
		} else {
			return new ListenableWorker.Result.Failure();
		}
		return new ListenableWorker.Result.Success();
	}


	
}
