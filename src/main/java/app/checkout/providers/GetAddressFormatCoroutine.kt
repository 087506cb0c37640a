/*
 * Loads a country's address format together with the user's prefill using two Retrofit execute()
 * calls, which block the calling thread. The prefill fetch is best effort: any exception gives
 * null and the format request still goes ahead.
 */
package app.checkout.providers

import app.misc.NetworkResult

object GetAddressFormatCoroutine {

    fun run(viewModel: AddressViewModel, country: String) {

        runCatching {
            viewModel.api.getUserPrefill(country).execute().body()
        }.getOrNull().let {

            runCatching {

                 viewModel.api.getAddressFormat(country).execute().let { response ->

                     val body = response.body()

                     if (response.isSuccessful && body != null) {

                         // The prefill is attached only on success, and it is null if the first
                         // call failed or returned no body.
                         body.prefill = it

                         viewModel.addressFormatResult.postValue(
                             NetworkResult.Success(
                                 body
                             )
                         )

                     }
                     else {

                         // The raw error body text becomes the failure message and may be null.
                         val errorBody = response.errorBody()?.string()
                         viewModel.addressFormatResult.postValue(
                             NetworkResult.Failure(errorBody, null)
                         )
                     }


                 }

            }.onFailure { t->

                viewModel.addressFormatResult.postValue(
                    NetworkResult.Failure(t.message, null)
                )
            }


        }


    }
}
