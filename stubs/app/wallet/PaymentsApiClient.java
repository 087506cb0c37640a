// Stand-in for Google Pay's PaymentsClient (under the name the app calls): no wallet is reachable, so no one is ready to pay and no payment is made.
package app.wallet;

import android.content.Context;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;

import app.tasks.CompletedTask;

public final class PaymentsApiClient {
    public final Context context;
    public final WalletApi.Options options;

    public PaymentsApiClient(Context context, WalletApi.Options options) {
        this.context = context;
        this.options = options;
    }

    public CompletedTask<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return CompletedTask.forResult(Boolean.FALSE);
    }

    public CompletedTask<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return CompletedTask.forFailure(new IllegalStateException("Google Pay is not available"));
    }
}
