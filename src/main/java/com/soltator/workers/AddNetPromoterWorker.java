/*
 * Sends a net promoter score answer to the server in the background. enqueuePromoterScore reads
 * the saved score from preferences and packs it with the sharing flag and the serialized answer
 * type into work data. It enqueues the work with REPLACE under a name built from the type, score
 * and flag, so an identical pending request is replaced. computeResult sends the score, or null in
 * place of the score when the type is refused.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.http.AccountSession;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.NetPromoterType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AddNetPromoterWorker extends ConnectedWorker {

    public AddNetPromoterWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        // -1 is used when no score was passed.
        Integer score = getInputData().getInt("score", -1);
        Boolean sharing = getInputData().getBoolean("shared", false);
        NetPromoterType type = (NetPromoterType) deserialize(getInputData().getByteArray("type"));
        // An unreadable type fails the work without a retry.
        if (type == null) {
            return new ListenableWorker.Result.Failure();
        }
        try {
            if (type == NetPromoterType.refused) {
                // A refused answer sends null in place of the score.
                AccountSession.getInstance().getRestInterface().addPromoterScore(null, null, sharing, type).execute();
            } else {
                AccountSession.getInstance().getRestInterface().addPromoterScore(score, null, sharing, type).execute();
            }
        } catch (IOException ex) {
            // Network failures are handed to ErrorResults. The response itself is not inspected,
            // so any call that completes returns Success.
            return ErrorResults.fromException("AddNetPromoterWorker", "IOException", ex);
        }
        return new ListenableWorker.Result.Success();
    }

    public static void enqueuePromoterScore(boolean sharing, com.soltator.restmanager.jsonModels.NetPromoterType type) {
        // -1 is used when no score has been saved.
        int score = CoreApplication.instance.getWineListPreferences().getInt("pref_net_promoter_score", -1);

        final Map<String, Object> params = new HashMap<>();
        params.put("score", score);
        params.put("shared", sharing);

        byte[] p = ConnectedWorker.serialize(type);
        // The serialized bytes are copied element by element into a boxed Byte[] array.
        Byte[] converted = new Byte[p.length];
        for (int i = 0; i < p.length; i++) {
            converted[i] = p[i];
        }
        params.put("type", converted);

        Data data = new Data(params);
        Data.toByteArrayInternal(data);

        // For example, type refused with score -1 and sharing false gives
        // "AddNetPromoterWorkerrefused-1false".
        String tag = "AddNetPromoterWorker" + type.name() + score + sharing;
        ConnectedWorker.enqueueWork(tag, data, AddNetPromoterWorker.class, ExistingWorkPolicy.REPLACE);
    }
}
