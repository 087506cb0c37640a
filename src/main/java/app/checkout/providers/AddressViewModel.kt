/*
 * Abstract base for address view models whose api is used by GetAddressFormatCoroutine and
 * ValidateAddressCoroutine, which post their results to addressFormatResult and validationErrors.
 */
package app.checkout.providers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.misc.NetworkResult
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.FieldError
import com.soltator.retrofit.SoltatorGoRestInterface

abstract class AddressViewModel() : ViewModel() {

    /**
     * "AddressViewModel", unless a subclass names itself.
     */
    open val tag: String = AddressViewModel::class.java.simpleName

    @JvmField
    val validationErrors = MutableLiveData<NetworkResult<List<FieldError>?>>()

    @JvmField
    val addressFormatResult = MutableLiveData<NetworkResult<AddressFormat>>()

    /**
     * Only the secondary constructor sets this, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api : SoltatorGoRestInterface

    constructor(api: SoltatorGoRestInterface) : this() {
        this.api = api
    }

}
