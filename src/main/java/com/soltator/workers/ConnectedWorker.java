/*
 * Base class for WorkManager workers in this package that need a network connection. doWork caps
 * the number of attempts and hands off to the subclass's computeResult. Static helpers turn
 * Serializable values into byte arrays for work input and back again. Other helpers enqueue
 * one-time requests as unique work that waits for a connected network. getApi and postEvent give
 * subclasses the account's REST interface and the default EventBus.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import b4.j_2;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import app.http.AccountSession;

public abstract class ConnectedWorker extends Worker {
    public ConnectedWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // getRunAttemptCount starts at 0, so computeResult runs for attempts 0 through 20. The
        // 22nd attempt fails without doing any work.
        if (getRunAttemptCount() > 20) {
            return new Result.Failure();
        } else {
            return computeResult();
        }
    }

    public abstract Result computeResult();

    /**
     * Returns null when the bytes cannot be read or name an unknown class, so callers must check
     * the result for null.
     */
    public static Object deserialize(byte[] array) {
        ObjectInputStream in = null;
        Object obj = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(array));
            obj = in.readObject();
        } catch (ClassNotFoundException | IOException e) {
            Log.e("ConnectedWorker", "IOException", e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                Log.e("ConnectedWorker", "IOException", e);
            }
        }
        return obj;
    }

    public final SoltatorGoRestInterface getApi() {
        return AccountSession.getInstance().getRestInterface();
    }

    /**
     * The stream is closed before toByteArray so buffered data reaches the byte array. On an
     * IOException, whatever was written so far is returned.
     */
    public static byte[] serialize(Serializable obj) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(output);
            out.writeObject(obj);
        } catch (IOException e) {
            Log.e("ConnectedWorker", "IOException", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("ConnectedWorker", "IOException", e);
            }
        }
        return output.toByteArray();
    }

    public static void enqueueWork(String uniqueWorkName, Data inputData, Class<? extends ListenableWorker> workerClazz, ExistingWorkPolicy policy) {
        Constraints.Builder builder = new Constraints.Builder();
        // Each request waits until the device has a connected network before it runs.
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints constraint = builder.build();
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(workerClazz).setConstraints(constraint);
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest uploadRequest = requestBuilder.build();
        WorkManager workManager = j_2.f(CoreApplication.instance);
        // Unique work ties the request to uniqueWorkName, and the policy decides what happens to
        // existing work of that name. For example, APPEND in enqueueAppend runs the new request
        // after the existing one.
        workManager.beginUniqueWork(uniqueWorkName, policy, Collections.singletonList(uploadRequest)).enqueue();
    }

    public static void enqueueWithPolicy(String uniqueWorkName, Class<? extends ListenableWorker> workerClazz, ExistingWorkPolicy policy) {
        enqueueWork(uniqueWorkName, Data.EMPTY, workerClazz, policy);
    }

    public static void enqueueAppend(String uniqueWorkName, Data inputData, Class<? extends ListenableWorker> workerClazz) {
        enqueueWork(uniqueWorkName, inputData, workerClazz, ExistingWorkPolicy.APPEND);
    }

    public final void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

}
