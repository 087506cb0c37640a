/*
 * Turns AddressFinderClient callbacks into LiveData updates by posting each result to the view
 * model's addressSuggestions. Observers get a Failure with the message or a Success with the list.
 */
package app.checkout.providers

import app.misc.AddressFinderClient
import app.misc.NetworkResult
import com.soltator.jsonModels.AddressWSPayload

class AddressAutocompleteCallback(

    val viewModel: AddressFinderViewModel

): AddressFinderClient.AddressFinderCallback {


    override fun onError(error: String?) {

        // Only the message is available here, so the failure carries no throwable.
        viewModel.addressSuggestions.postValue(
            NetworkResult.Failure(error, null)
        )

    }

    override fun onAddresses(addresses: List<AddressWSPayload>?) {


        // The list is passed on as given, so a null or empty list still arrives as Success.
        viewModel.addressSuggestions.postValue(
            NetworkResult.Success(addresses)
        )
    }

}
