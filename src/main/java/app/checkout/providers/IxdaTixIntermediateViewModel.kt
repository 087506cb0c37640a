/*
 * Shares a REST interface, taken from the account session when the ViewModel is created, with the
 * fetch classes. It also holds the two LiveData they post to: the looked-up club and whether the
 * user is subscribed to it.
 */
package app.checkout.providers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http.AccountSession
import app.misc.NetworkResult
import com.soltator.jsonModels.IxdaTix
import com.soltator.retrofit.SoltatorGoRestInterface

class IxdaTixIntermediateViewModel : ViewModel() {

    val tag: String = IxdaTixIntermediateViewModel::class.java.simpleName

    val restInterface: SoltatorGoRestInterface = AccountSession.getInstance().goSoltatorRestInterface
    @JvmField
    val clubResult: MutableLiveData<NetworkResult<IxdaTix>> = MutableLiveData()
    val subscriptionResult = MutableLiveData<NetworkResult<Boolean>>()
}
