/*
 * Sends one SignalInput to the server from background work. enqueueSignal serializes the input
 * into the work data and names the job after a category picked from the signal type plus the
 * signal value. computeResult deserializes the input and executes the sendSignal call.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;
import a4.n_2;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.SignalInput;

import java.io.IOException;
import java.util.HashMap;

import app.http.AccountSession;

public class SendSignalWorker extends ConnectedWorker {


	public SendSignalWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		SignalInput input = (SignalInput) ConnectedWorker.deserialize(getInputData().getByteArray("signal_input"));
		if(input == null) {
			return new ListenableWorker.Result.Failure();
		}

		try {
			// The response status is not inspected; only an IOException changes the result.
			AccountSession.getInstance().getRestInterface().sendSignal(input).execute();
		} catch (IOException e) {
			return ErrorResults.fromException("SendSignalWorker", "IOException", e);
		}

		return new ListenableWorker.Result.Success();
	}

    public static void enqueueSignal(SignalInput input) {

		HashMap<String, Object> inputData = new HashMap<>();
		// Work input holds byte arrays in boxed form
		byte[] serializedInput = ConnectedWorker.serialize(input);
		Byte[] boxedInput = new Byte[serializedInput.length];
		for (int i = 0; i < serializedInput.length; i++) {
			boxedInput[i] = serializedInput[i];
		}
		inputData.put("signal_input", boxedInput);
		androidx.work.Data data = new androidx.work.Data(inputData);
		androidx.work.Data.toByteArrayInternal(data);

		StringBuilder workKey = n_2.h("SendSignalWorker");
		// Types fold into four categories. The wine type, price, positive and negative wine
		// signals become Style; regional style and region signals become Region; grape signals
		// become Grape; and any other type becomes Report.
		switch (input.type_name) {
			case UWP_WINE_TYPES:
			case UWP_WINE_TYPE:
			case UWP_WINE_PRICE:
			case UWP_WINE_POS:
			case UWP_WINE_NEG:
			case WC_WINE_TYPE:
				workKey.append("Style");
				break;
			case UWP_REGIONAL_STYLE_NEG:
			case UWP_REGIONAL_STYLE_POS:
			case UWP_WINE_REGION_NEG:
			case UWP_WINE_REGION_POS:
				workKey.append("Region");
				break;
			case UWP_GRAPE_TYPE_POS:
			case UWP_GRAPE_TYPE_NEG:
				workKey.append("Grape");
				break;
			default:
				workKey.append("Report");
		}
		// Under REPLACE, signals with the same category and value share a job, so UWP_WINE_NEG
		// enqueued after UWP_WINE_POS for the same value replaces the POS job.
		workKey.append(input.value);

		ConnectedWorker.enqueueWork(
				workKey.toString(),
				data,
				SendSignalWorker.class,
				ExistingWorkPolicy.REPLACE
		);
	}
}
