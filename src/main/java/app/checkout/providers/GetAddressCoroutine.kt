/*
 * Sends an asynchronous autocomplete-prefill request through the session's REST interface and
 * reports the outcome on prefillResult. run only builds and enqueues the call, and
 * GetAddressCallback later posts a Success with the response body or a Failure with a message. Any
 * exception thrown while building or enqueuing the call is posted as a Failure at once.
 */
package app.checkout.providers

import app.http.AccountSession
import app.misc.NetworkResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object GetAddressCoroutine {

    fun run(
        query: String,
        country: String,
        viewModel: AddressFinderViewModel
    ) {
        runCatching {
            AccountSession.getInstance().restInterface
                .getAddressFormatAutocompletePrefill(
                    query, country
                ).enqueue(

                    GetAddressCallback(viewModel)

                )

        }.onFailure {

            // Reached when getInstance, the interface call or enqueue throws, and the throwable is
            // passed along with the failure.
            viewModel.prefillResult.postValue(
                NetworkResult.Failure(it.localizedMessage, it)
            )

        }

    }

    class GetAddressCallback(
        private val viewModel: AddressFinderViewModel
    ) : Callback<Map<String, String>> {

        override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {

            viewModel.prefillResult.postValue(
                NetworkResult.Failure(t.localizedMessage, t)
            )
        }

        override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {

            // A Success can still carry a null body, for example on a 204 response.
            if (response.isSuccessful) {
                viewModel.prefillResult.postValue(
                    NetworkResult.Success(
                        response.body()
                    )
                )
            }
            else {
                // For a non-2xx response the HTTP status message from the raw response becomes the
                // failure text, and the error body is not read.
                viewModel.prefillResult.postValue(
                    NetworkResult.Failure(response.raw().message, null)
                )
            }
        }
    }
}
