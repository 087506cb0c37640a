/*
 * Checks whether a geocoded Address lies in a region the account may ship to, and posts the
 * verdict to countrySupport. run enqueues getValidShippingLocations for the login.
 * ValidateShippingCallback then scans the returned country maps for the address's country code and
 * may also require the admin area to match a state. A match posts COUNTRY_SUPPORTED and no match
 * posts COUNTRY_NOT_SUPPORTED, while transport errors post Failure and HTTP errors post
 * ServerError.
 */
package app.checkout.providers

import android.location.Address
import android.text.TextUtils
import android.util.Log
import app.http.AccountSession
import app.misc.NetworkResult
import app.checkout.providers.AddressFinderViewModel.CountrySupportState
import services.ServiceLocator
import com.soltator.jsonModels.ErrorResponse
import com.soltator.jsonModels.address.FieldListEntry
import com.soltator.jsonModels.address.ValidShippingLocations
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

object ValidateShippingCoroutine {

    fun run(loginId: Long,
            accessToken: String,
            viewModel: AddressFinderViewModel,
            address: Address){

        runCatching {
            AccountSession.getInstance().restInterface
                .getValidShippingLocations(loginId, accessToken)
                .enqueue(ValidateShippingCallback(viewModel, address))
        }.onFailure {

            Log.e(viewModel.tag, "\uD83D\uDE33\uFE0F Skipping! " + "validateShippingLocation() due to Exception ${it.localizedMessage}")

            // Exceptions raised while building or enqueuing the call are logged and posted as a
            // Failure without the throwable.
            viewModel.countrySupport.postValue(
                NetworkResult.Failure(it.localizedMessage, null)
            )

        }

    }

    class ValidateShippingCallback(
        private val viewModel: AddressFinderViewModel,
        private val address: Address
    ): Callback<ValidShippingLocations> {

        override fun onFailure(call: Call<ValidShippingLocations>, t: Throwable) {

            Log.e(viewModel.tag, "‼️ Failed validating shipping location " + t.localizedMessage)

            viewModel.countrySupport.postValue(
                NetworkResult.Failure(t.localizedMessage, t)
            )
        }

        override fun onResponse(
            call: Call<ValidShippingLocations>,
            response: Response<ValidShippingLocations>,
        ) {

            val body = response.body()

            if(response.isSuccessful && body != null) {

                // Each entry is a map whose keys are checked against the country code lowercased
                // in the default locale. A null country list skips the loop and ends in
                // COUNTRY_NOT_SUPPORTED.
                body.country?.entries?.forEach {

                    val isCountrySupported = (it != null
                            && it.containsKey(this.address.countryCode.lowercase(Locale.getDefault()))
                            )

                    if (isCountrySupported) {

                        val state: FieldListEntry = body.state

                        // The state only has to match when an admin area and a list of states are present
                        if (address.adminArea?.isEmpty() != true && state.entries?.isEmpty() != true) {

                            val adminArea = address.adminArea

                            // The state check is skipped only when adminArea is an empty string or
                            // the state list is empty. A null adminArea makes every comparison
                            // false, and a null list falls through to false. Example: countryCode
                            // "US" matches the key "us", and adminArea "California" equals a state
                            // value "california" with ignoreCase, so the address is supported.
                            val isDataSupported = state.entries?.any { stateMap ->
                                stateMap.entries.any { entry ->

                                    !TextUtils.isEmpty(entry.value)
                                            && adminArea != null
                                            && adminArea.equals(entry.value, true)

                                }
                            } ?: false

                            if (!isDataSupported) {
                                // This moves on to the next country entry rather than deciding
                                // "not supported" right away.
                                return@forEach
                            }
                        }

                        this.viewModel.countrySupport.postValue(
                            NetworkResult.Success(
                                Pair<CountrySupportState, String?>(CountrySupportState.COUNTRY_SUPPORTED, null)
                            )
                        )
                        // Leaving onResponse here stops the COUNTRY_NOT_SUPPORTED post below from
                        // also being sent.
                        return
                    }
                }

                this.viewModel.countrySupport.postValue(
                    NetworkResult.Success(
                        Pair<CountrySupportState, String?>(CountrySupportState.COUNTRY_NOT_SUPPORTED, null)
                    )
                )

            } else {

                // The server error carries the HTTP status code and, when parseError returns a
                // parsed error, its message.
                val er = ServiceLocator.parseError(response)

                this.viewModel.countrySupport.postValue(
                    NetworkResult.ServerError(response.raw().code, er?.error?.message)
                )
            }
        }
    }
}
