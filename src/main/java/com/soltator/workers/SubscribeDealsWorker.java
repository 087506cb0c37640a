/*
 * Subscribes an email address to deals emails on the server: a missing address fails the work, a
 * network error retries, and any completed request succeeds, whatever its status.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import app.http.AccountSession;

public class SubscribeDealsWorker extends ConnectedWorker {


	public SubscribeDealsWorker(Context context, WorkerParameters params) {
		super(context, params);
	}


	@Override
	public final ListenableWorker.Result computeResult() {
		String email = getInputData().getString("email");
		if (email == null) {
			return new ListenableWorker.Result.Failure();
		}

		try {
			AccountSession.getInstance()
						  .getRestInterface()
						  .dealsEmailSubscription(email)
						  .execute();
		} catch (IOException e) {
			return new ListenableWorker.Result.Retry();
		}

		return new ListenableWorker.Result.Success();
	}
}
