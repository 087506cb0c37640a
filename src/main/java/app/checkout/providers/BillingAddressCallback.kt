/*
 * Turns the outcome of preparing a payment into a result on the billing address ViewModel's
 * purchase order LiveData. A ready order body becomes a Success, and an error becomes a Failure
 * with a fixed message and no throwable.
 */
package app.checkout.providers

import android.util.Log
import app.misc.NetworkResult
import app.payment.PaymentMethod2
import com.soltator.checkout.viewmodels.BillingAddressViewModel
import com.soltator.jsonModels.PurchaseOrderBody

class BillingAddressCallback(val viewModel: BillingAddressViewModel) : PaymentMethod2.PaymentListener {

    override fun onPaymentReady(purchaseOrderBody: PurchaseOrderBody) {
        // postValue lets either callback run on any thread, and observers get the value later on
        // the main thread.
        viewModel.purchaseOrderLiveData.postValue(NetworkResult.Success(purchaseOrderBody))
    }

    override fun onError() {
        Log.e(viewModel.tag, "‼️ onError while prepare CreditCardPaymentProvider")
        viewModel.purchaseOrderLiveData.postValue(NetworkResult.Failure("onError while prepare CreditCardPaymentProvider", null))
    }
}
