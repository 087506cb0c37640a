/*
 * Pushes one notification delivery setting to the server and reacts to the outcome.
 * enqueueSettingsChange packs the preference tag, the value before the change, the group and type
 * ids and the email and device flags into work data. computeResult rebuilds them into a
 * single-item Notification list and sends it for the current user. A failed request passes the tag
 * and original value on, while a successful one posts the returned list on the EventBus.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;

import app.checkout.state.NotificationListHolder;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.http.AccountSession;
import org.greenrobot.eventbus.EventBus;

public class SendNotificationsSettingsWorker extends ConnectedWorker {

	public SendNotificationsSettingsWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	@SuppressWarnings("SameParameterValue")
	public static void enqueueSettingsChange(String tag, boolean originalValue, int groupId, int typeId, boolean deliverEmail, boolean deliverDevice) {
		HashMap<String, Object> input = new HashMap<>();
		input.put("preference key", tag);
		input.put("original value", originalValue);
		input.put("group id", groupId);
		input.put("type id", typeId);
		input.put("deliver email", deliverEmail);
		input.put("deliver device", deliverDevice);
		androidx.work.Data data = new androidx.work.Data(input);
		androidx.work.Data.toByteArrayInternal(data);
		String workKey = com.stripe.android.a_2.h("SendNotificationsSettingsWorker", tag);
		ConnectedWorker.enqueueWork(workKey,
				data,
				SendNotificationsSettingsWorker.class,
				ExistingWorkPolicy.REPLACE);
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		String tag = getInputData().getString("preference key");
		// Defaults apply when a key is missing: false for the flags and the original value, and -1
		// for the group and type ids.
		boolean value = getInputData().getBoolean("original value", false);
		int groupId = getInputData().getInt("group id", -1);
		int typeId = getInputData().getInt("type id", -1);
		boolean deliverEmail = getInputData().getBoolean("deliver email", false);
		boolean deliverDevice = getInputData().getBoolean("deliver device", false);

		if(tag != null) {

			// Without a signed-in user id above zero, the work makes no request and still reports
			// Success.
			if (CoreApplication.getCurrentUserId() > 0) {
				Notification notification = new Notification();
				notification.setGroupId(groupId);
				notification.setTypeId(typeId);
				notification.setDeliverEmail(deliverEmail);
				notification.setDeliverDevice(deliverDevice);

				ArrayList<Notification> notificationList = new ArrayList<>(1);
				notificationList.add(notification);
				Response response = null;
				try {
					response = AccountSession.getInstance().getRestInterface().updateUserNotificationsSettings(CoreApplication.getCurrentUserId(), notificationList).execute();
				} catch (IOException ignored) {
				}
				if (response == null || !response.isSuccessful()) {
					// If we fail to store the user notification setting, we undo the action
					android.support.v4.media.b_2.n(CoreApplication.instance, tag, value);
				} else {
					// Record valid notification settings
					EventBus.getDefault().post(new NotificationListHolder((List) response.body()));
				}
			}
		} else {
			return new ListenableWorker.Result.Failure();
		}
		// Success is returned after a failed request as well, so this work never asks to be
		// retried.
		return new ListenableWorker.Result.Success();
	}
	
}
