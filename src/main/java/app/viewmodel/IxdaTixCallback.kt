/*
 * On a successful response, takes the first IxdaTix in the list and stores its id, a default
 * bottle count from IxdaTixHelper and its Gson JSON in the view model's shared preferences. It
 * then posts the club to the view model and starts the subscriptions request, handing the same
 * club to IxdaTixSubscriptionsCallback2. A null or empty body instead removes the stored keys.
 * Unsuccessful responses and network failures leave everything unchanged.
 */
package app.viewmodel

import com.soltator.jsonModels.IxdaTix
import com.soltator.viewModels.ProfileViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.checkout2.IxdaTixHelper

class IxdaTixCallback(private val viewModel: ProfileViewModel) : Callback<List<@JvmSuppressWildcards IxdaTix>> {
    override fun onFailure(call: Call<List<IxdaTix>>, t: Throwable) {
    }

    override fun onResponse(call: Call<List<IxdaTix>>, response: Response<List<IxdaTix>>) {
        if (response.isSuccessful) {
            val clubs = response.body()
            if (clubs != null && clubs.isNotEmpty()) {
                // Only the first element is used, so with three clubs returned, the second and
                // third are ignored.
                val club = clubs[0]
                viewModel.sharedPreferences.edit().putLong("AVAILABLE_WINE_CLUB_ID", club.id).apply()
                viewModel.sharedPreferences.edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", IxdaTixHelper.getDefaultBottleCount(club)).apply()

                viewModel.sharedPreferences.edit().putString(viewModel.ixdaTixKey, viewModel.gson.toJson(club)).apply()
                viewModel.ixdaTix.postValue(club)

                val call = viewModel.api.ixdaTixUserSubscriptions
                // The club is passed along so that the next callback can match subscriptions
                // against this club's id.
                call.enqueue(IxdaTixSubscriptionsCallback2(viewModel, club))

                IxdaTixHelper.trackSignupDiscount(club)
            } else {
                // The subscribed flag is removed with the club keys so that no stale flag is left
                // when no club is available.
                viewModel.sharedPreferences.edit().remove("wine_club").apply()
                viewModel.sharedPreferences.edit().remove("AVAILABLE_WINE_CLUB_ID").apply()
                viewModel.sharedPreferences.edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply()
                viewModel.sharedPreferences.edit().remove("WINE_CLUB_SUBSCRIBED").apply()
            }
        }
    }
}
