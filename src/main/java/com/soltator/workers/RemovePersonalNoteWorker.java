/*
 * Clears the personal note on one user vintage on the server in the background. enqueueRemoval
 * first posts the vintage on the EventBus inside a UserVintageListHolder, then schedules this
 * worker with the vintage's server id. computeResult reads that id back and sends a personal-note
 * update whose body is built with null.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;

import app.checkout.state.UserVintageListHolder;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

import app.http.AccountSession;
import org.greenrobot.eventbus.EventBus;

public class RemovePersonalNoteWorker extends ConnectedWorker {


	public RemovePersonalNoteWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	public static void enqueueRemoval(UserVintage pUserVintage) {
		Long vintageServerId = pUserVintage.getId();
		EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList(pUserVintage)));

		HashMap<String, Object> input = new HashMap<>();
		// A null server id becomes -1, which computeResult treats as nothing to send and reports
		// Success.
		input.put("server_id", vintageServerId != null ? vintageServerId : -1L);
		androidx.work.Data data = new androidx.work.Data(input);
		androidx.work.Data.toByteArrayInternal(data);
		// String concatenation writes a null id as "null", so removals for vintages without a
		// server id share one work name, and REPLACE keeps only the latest of them.
		String uniqueWorkName = "RemovePersonalNoteWorker" + vintageServerId;
		ConnectedWorker.enqueueWork(uniqueWorkName,
				data,
				RemovePersonalNoteWorker.class,
				ExistingWorkPolicy.REPLACE);
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		long serverId = getInputData().getLong("server_id", -1L);
		if(serverId != -1) {
			PersonalNoteUserVintageBody body = new PersonalNoteUserVintageBody(null);
			try {
				// An error response from the server still ends in Success; only an IOException
				// leads to Retry.
				AccountSession.getInstance().getRestInterface().personalNoteUserVintage(serverId, body).execute().isSuccessful();
			} catch (IOException e) {
				//retry if it fails
				return new ListenableWorker.Result.Retry();
			}
		}
		return new ListenableWorker.Result.Success();
	}
}
