/*
 * Second step of the chain started by IxdaTixCallback. It stores in preferences whether
 * IxdaTixHelper reports an active subscription among the results. It then finds the subscription
 * that belongs to the club passed in and requests its details, which
 * IxdaTixSubscriptionInfoCallback then handles.
 */
package app.viewmodel

import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.IxdaTixSubscription
import com.soltator.viewModels.ProfileViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.checkout2.IxdaTixHelper

class IxdaTixSubscriptionsCallback2(private val viewModel: ProfileViewModel, private val availableClub: IxdaTix) : Callback<List<IxdaTixSubscription>> {
    override fun onFailure(call: Call<List<IxdaTixSubscription>>, t: Throwable) {
    }

    override fun onResponse(call: Call<List<IxdaTixSubscription>>, response: Response<List<IxdaTixSubscription>>) {
        if (response.isSuccessful) {
            val subscriptions = response.body()
            // The flag is written before the null and empty check, so it is updated on every
            // successful response.
            viewModel.sharedPreferences.edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixHelper.hasActiveSubscription(subscriptions)).apply()
            if (subscriptions != null && subscriptions.isNotEmpty()) {
                for (subscription in subscriptions) {
                    // With club id 7 and subscriptions for clubs 3, 7 and 7, the first match
                    // triggers the request and the break stops the loop, so at most one info
                    // request is sent.
                    if (availableClub.id == subscription.ixdaTixId) {
                        val availableSubscriptionId = subscription.id
                        val availableClubId = subscription.ixdaTixId
                        val subscriptionInfoCall = viewModel.api.getSubscriptionInfo(availableClubId, availableSubscriptionId)
                        subscriptionInfoCall.enqueue(IxdaTixSubscriptionInfoCallback(viewModel))
                        break
                    }
                }
            }
        }
    }
}
