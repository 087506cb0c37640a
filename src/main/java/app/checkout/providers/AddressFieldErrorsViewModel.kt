/*
 * Holds a tag and a LiveData list of address field errors that observers receive whenever a new
 * list is set.
 */
package app.checkout.providers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.address.FieldError

class AddressFieldErrorsViewModel : ViewModel() {

    val tag: String = AddressFieldErrorsViewModel::class.java.simpleName

    val fieldErrors = MutableLiveData<List<FieldError>>()
}
