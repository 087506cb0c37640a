/*
 * Asks asynchronously for the user's club subscriptions and posts to subscriptionResult whether
 * the given club counts as subscribed. A transport failure posts a Failure with its throwable, and
 * so does an exception while enqueuing. An unsuccessful HTTP response posts a Failure with no
 * cause.
 */
package app.checkout.providers

import android.util.Log
import app.misc.NetworkResult
import com.soltator.jsonModels.SubscriptionStatus
import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.IxdaTixSubscription
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IxdaTixSubscriptionsFetch(val viewModel: IxdaTixIntermediateViewModel, val club: IxdaTix) {

    fun run() {
        try {
            // enqueue returns at once, and the callbacks below post their results later.
            viewModel.restInterface.getIxdaTixUserSubscriptions().enqueue(object : Callback<List<IxdaTixSubscription>> {

                override fun onFailure(call: Call<List<IxdaTixSubscription>>, t: Throwable) {
                    Log.e(viewModel.tag, "onFailure() error: ${t.message}")
                    viewModel.subscriptionResult.postValue(NetworkResult.Failure(null, t))
                }

                override fun onResponse(call: Call<List<IxdaTixSubscription>>, response: Response<List<IxdaTixSubscription>>) {

                    // Example: if this club's entries are [INACTIVE, then any other status], the
                    // result is true, and for the reverse order it is false. A null body or no
                    // entry for the club yields Success(false), not a Failure.
                    if (response.isSuccessful) {
                        // The last subscription to this club decides whether the user is subscribed
                        val hasSubscription =
                            response.body()?.lastOrNull { club.id == it.ixdaTixId }?.let { SubscriptionStatus.INACTIVE != it.status } ?: false
                        viewModel.subscriptionResult.postValue(NetworkResult.Success(hasSubscription))
                    } else {
                        viewModel.subscriptionResult.postValue(NetworkResult.Failure(null, null))
                    }

                }

            })
        } catch (t: Throwable) {
            viewModel.subscriptionResult.postValue(NetworkResult.Failure(null, t))
        }
    }

}
