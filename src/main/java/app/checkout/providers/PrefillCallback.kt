/*
 * Retrofit callback that posts the prefill request's outcome to the order summary ViewModel's
 * prefillLiveData. A successful HTTP status gives the body as Success, and anything else gives a
 * Failure.
 */
package app.checkout.providers

import app.misc.NetworkResult
import com.soltator.checkout.viewmodels.OrderSummaryViewModel
import com.soltator.jsonModels.address.Prefill
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrefillCallback(val viewModel: OrderSummaryViewModel) : Callback<Prefill> {

    override fun onResponse(call: Call<Prefill>, response: Response<Prefill>) {
        if (response.isSuccessful) {
            // body() may be null even on success, and it is wrapped as it is.
            viewModel.prefillLiveData.postValue(NetworkResult.Success(response.body()))
        } else {
            viewModel.prefillLiveData.postValue(NetworkResult.Failure(null, null))
        }
    }

    override fun onFailure(call: Call<Prefill>, t: Throwable) {
        // The throwable is dropped, so observers cannot tell a transport failure from an HTTP
        // error.
        viewModel.prefillLiveData.postValue(NetworkResult.Failure(null, null))
    }
}
