/*
 * Sends one follow-related action for another user to the server from background work.
 * enqueueAction stores the user id and a serialized FriendActionType under a work name built from
 * that id. computeResult deserializes the action and maps it to one REST call, and toResult turns
 * the executed call into the work result. FOLLOW, FOLLOWING and REQUESTED all issue the same
 * follow request, while NONE makes no call and succeeds.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;

import logging.ApiErrorLogger;

import app.http.AccountSession;

public class SendFriendActionWorker extends ConnectedWorker {


	public SendFriendActionWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		long friendSoltatorId = getInputData().getLong("friend_soltator_id", -1L);
		FriendActionType action = (FriendActionType) ConnectedWorker.deserialize(getInputData().getByteArray("action"));

		// A null id passed to enqueueAction leaves the key unset, so getLong returns the -1
		// default and the work fails without a request.
		if (friendSoltatorId == -1L || action == null) {
			return new ListenableWorker.Result.Failure();
		}

		try {
			switch (action) {
				case FOLLOW:
				case FOLLOWING:
				case REQUESTED:
					return toResult(AccountSession.getInstance().getRestInterface().followUser(friendSoltatorId));
				case UNFOLLOW:
					return toResult(AccountSession.getInstance().getRestInterface().unfollowUser(friendSoltatorId));
				case ALLOW:
					return toResult(AccountSession.getInstance().getRestInterface().acceptFollowRequest(friendSoltatorId));
				case IGNORE:
					return toResult(AccountSession.getInstance().getRestInterface().ignoreFollowRequest(friendSoltatorId));
				case UNREQUEST:
					return toResult(AccountSession.getInstance().getRestInterface().revokeFollowRequest(friendSoltatorId));
				default:
					break;
			}
		} catch (IOException e) {
			return ErrorResults.fromException("SendFriendActionWorker", "IOException", e);
		}
		return new ListenableWorker.Result.Success();
	}

	/**
	 * Executes the call synchronously; a non-2xx response is logged and returns Failure rather
	 * than Retry, and an IOException propagates to the catch in computeResult.
	 */
	public final ListenableWorker.Result toResult(Call<Void> call) throws IOException {
		Response<Void> response = call.execute();
		if (!response.isSuccessful()) {
			ApiErrorLogger.logFailedResponse(response);
			return new ListenableWorker.Result.Failure();
		}
		return new ListenableWorker.Result.Success();
	}

    public static void enqueueAction(Long friendSoltatorId, FriendActionType action) {
		HashMap<String, Object> input = new HashMap<>();
		if(friendSoltatorId != null) {
			input.put("friend_soltator_id", friendSoltatorId);
		}
		// Work input holds byte arrays in boxed form
		byte[] serializedAction = ConnectedWorker.serialize(action);
		Byte[] boxedAction = new Byte[serializedAction.length];
		for (int i = 0; i < serializedAction.length; i++) {
			boxedAction[i] = serializedAction[i];
		}
		input.put("action", boxedAction);
		androidx.work.Data data = new androidx.work.Data(input);
		androidx.work.Data.toByteArrayInternal(data);
		// With one work name per friend and REPLACE, a later action replaces an earlier one, so
		// UNFOLLOW enqueued right after FOLLOW for id 7 replaces the FOLLOW job named
		// "SendFriendActionWorker7".
		String uniqueWorkName = "SendFriendActionWorker" + friendSoltatorId;
		ConnectedWorker.enqueueWork(uniqueWorkName,
				data,
				SendFriendActionWorker.class,
				ExistingWorkPolicy.REPLACE);
	}

	public enum FriendActionType {
		FOLLOW, FOLLOWING, REQUESTED, UNFOLLOW, ALLOW, IGNORE, UNREQUEST,NONE,
	}
}
