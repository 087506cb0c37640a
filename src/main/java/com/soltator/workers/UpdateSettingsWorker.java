package com.soltator.workers;

import app.http.AccountSession;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import androidx.work.ExistingWorkPolicy;

public class UpdateSettingsWorker extends ConnectedWorker {
    /**
     * Queues one property/value pair under a name made of "queue_settings" and the property
     * name, with the REPLACE policy. Both values go in as strings.
     */
    public static void enqueueSetting(String propertyName, String value) {
        Map<String, Object> inputData = new HashMap<>();
        inputData.put("property", propertyName);
        inputData.put("value", value);
        Data data = new Data(inputData);
        // Serializes once to check that the input fits into a Data payload
        Data.toByteArrayInternal(data);
        ConnectedWorker.enqueueWork("queue_settings_" + propertyName, data, UpdateSettingsWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public UpdateSettingsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result computeResult() {
        String property = getInputData().getString("property");
        String value = getInputData().getString("value");
        try {
            JsonObject settings = new JsonObject();
            // Only this one setting is sent. A null value is added as JSON null by Gson.
            settings.addProperty(property, value);
            // The response status is not read, so any completed call returns Success. Only an
            // IOException takes the other path.
            getApi().updateUserSettings(AccountSession.getInstance().getUserId(), settings).execute();
            return new Result.Success();
        } catch (IOException e) {
            return ErrorResults.fromException("UpdateSettingsWorker", "IOException", e);
        }
    }
}
