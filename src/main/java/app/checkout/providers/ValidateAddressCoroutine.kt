/*
 * Validates the address fields for one id with a blocking call and reports on validationErrors.
 * Success(null) means the fields were accepted, Success(list) carries field errors, and Failure
 * carries any exception thrown along the way.
 */
package app.checkout.providers

import app.misc.NetworkResult
import com.google.gson.Gson
import com.soltator.jsonModels.address.ValidateFieldErrorResponse

object ValidateAddressCoroutine {

    fun run(
        shipping: Boolean,
        viewModel: AddressViewModel,
        id: String,
        fields: Map<String, String>
    ) {

        runCatching {

            // The shipping flag picks which type string is sent to validateAddress.
            val type = if (shipping) "shipping" else "billing"

            val response = viewModel.api.validateAddress(id, type, fields).execute()

            if (!response.isSuccessful) {

                val errorResponse = Gson().fromJson(
                    response.errorBody()?.string(),
                    ValidateFieldErrorResponse::class.java
                )

                // When the error body cannot be parsed or holds no errors, nothing is posted and
                // observers see no change.
                errorResponse?.error?.errors?.takeIf {it.isNotEmpty() }?.let {

                    viewModel.validationErrors.postValue(
                        NetworkResult.Success(
                            it
                        )
                    )

                }

            }
            else {

                viewModel.validationErrors.postValue(
                    NetworkResult.Success(null)
                )

            }


        }.onFailure { t->

            viewModel.validationErrors.postValue(
                NetworkResult.Failure(t.message, t)
            )
        }

    }
}
