/*
 * Cancels a PayPal purchase order on the server from a background job. enqueueCancellation packs
 * the order id and cancellation token into input data and enqueues the worker with the REPLACE
 * policy. computeResult reads both values back, sends an order update with status Cancelled, and
 * posts an ErrorEvent carrying that status.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;

import org.greenrobot.eventbus.EventBus;

import app.checkout.state.ErrorEvent;

import app.http.AccountSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PayPalCancellationWorker extends ConnectedWorker {
    public PayPalCancellationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueCancellation(String purchaseOrderId, String token) {
        Map<String, Object> params = new HashMap<>();
        // computeResult reads back exactly these two keys, so renaming one side breaks the
        // hand-off.
        params.put("purchase_order_id", purchaseOrderId);
        params.put("cancellation_token", token);
        Data inputData = new Data(params);
        Data.toByteArrayInternal(inputData);

        enqueueWork(com.stripe.android.a_2.h("PayPalCancellationWorker", purchaseOrderId), inputData, PayPalCancellationWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public final Result computeResult() {
        String purchaseOrderId = getInputData().getString("purchase_order_id");
        final String invoiceToken = getInputData().getString("cancellation_token");

        try {
            PurchaseOrderCancelBody cancelBody = new PurchaseOrderCancelBody();
            // The same Status value goes into the request body and into the event, so listeners
            // see the status that was requested.
            Status status = Status.Cancelled;
            cancelBody.status = status;
            cancelBody.cancellation_type_id = 5;
            // Only an IOException changes the outcome; any HTTP response, accepted or not, is
            // followed by the Cancelled event and Success.
            AccountSession.getInstance().getRestInterface().updatePurchaseOrder(purchaseOrderId, invoiceToken, cancelBody).execute();
            EventBus.getDefault().post(new ErrorEvent(purchaseOrderId, status));
        } catch (IOException e) {
            return ErrorResults.fromException("PayPalCancellationWorker", "IOException", e);
        }
        return new Result.Success();
    }
}
