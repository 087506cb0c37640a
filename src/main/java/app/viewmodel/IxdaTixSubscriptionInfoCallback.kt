/*
 * Posts the subscription info requested by IxdaTixSubscriptionsCallback2 to the view model's
 * subscriptionInfo. Only successful responses post, and their body may be null. Failures leave the
 * previous value in place.
 */
package app.viewmodel

import com.soltator.jsonModels.IxdaTixSubscriptionInfo
import com.soltator.viewModels.ProfileViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IxdaTixSubscriptionInfoCallback(private val viewModel: ProfileViewModel) : Callback<IxdaTixSubscriptionInfo>{
    override fun onFailure(call: Call<IxdaTixSubscriptionInfo>, t: Throwable) {
    }

    override fun onResponse(call: Call<IxdaTixSubscriptionInfo>, response: Response<IxdaTixSubscriptionInfo>) {
        if (response.isSuccessful) {
            viewModel.subscriptionInfo.postValue(response.body())
        }
    }
}
