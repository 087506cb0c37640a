/*
 * Holds the address finder's LiveData outputs: prefill fields, country support and autocomplete
 * suggestions, each wrapped in NetworkResult. Callbacks in this package fill them with postValue.
 */
package app.checkout.providers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.misc.NetworkResult
import com.soltator.jsonModels.AddressWSPayload

class AddressFinderViewModel : ViewModel() {

    /**
     * The runtime simple class name, which ValidateShippingCoroutine uses as its log tag.
     */
    val tag: String = javaClass.simpleName

    val prefillResult = MutableLiveData<NetworkResult<Map<String, String>?>>()

    val countrySupport = MutableLiveData<NetworkResult<Pair<CountrySupportState, String?>>>()

    val addressSuggestions = MutableLiveData<NetworkResult<List<AddressWSPayload>?>>()

    enum class CountrySupportState {
        COUNTRY_NOT_SUPPORTED,
        COUNTRY_SUPPORTED
    }

}
