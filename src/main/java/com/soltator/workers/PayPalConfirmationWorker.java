/*
 * Asks the server to confirm the PayPal payment for the purchase order named in the input data. It
 * reports the resulting order status to listeners through an ErrorEvent.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.activity.result.ErrorResults;
import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;

import retrofit2.Response;

import app.checkout.state.ErrorEvent;

import app.http.AccountSession;

import java.io.IOException;

public class PayPalConfirmationWorker extends ConnectedWorker {
    public PayPalConfirmationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result computeResult() {
        String purchaseOrderId = getInputData().getString("purchase_order_id");

        try {
            Response<PurchaseOrderFull> apiResponse = AccountSession.getInstance().getRestInterface().confirmPayPalPayment(purchaseOrderId, new Object()).execute();
            if (apiResponse.isSuccessful()) {
                Status status = apiResponse.body().status;
                postEvent(new ErrorEvent(purchaseOrderId, status));
            } else {
                // On an HTTP error the body text is logged and Unknown is posted, so listeners get
                // an event in both branches; reading the error body can itself throw IOException,
                // which lands in the catch below.
                Log.e("PayPalConfirmationWorker", apiResponse.errorBody().string());
                Status status = Status.Unknown;
                postEvent(new ErrorEvent(purchaseOrderId, status));
            }
        } catch (IOException e) {
            return ErrorResults.fromException("PayPalConfirmationWorker", "IOException", e);
        }
        // Success follows both branches; only an IOException yields the ErrorResults outcome.
        return new Result.Success();
    }
}
