/*
 * Sends a Facebook access token and user id through the API's social-network connect call and
 * handles the result on a callback. Success is silent. An error response shows a toast with the
 * parsed server message, or a generic error string when nothing is parsed. Transport failures are
 * only logged.
 */
package app.misc

import android.content.res.Resources
import android.util.Log
import services.ServiceLocator
import com.soltator.CoreApplication
import com.soltator.jsonModels.SocialNetwork
import com.soltator.retrofit.SoltatorGoRestInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import soltator.web.app.R

class SocialConnectHelper {
	
	fun connectFacebook(resources: Resources, api: SoltatorGoRestInterface, accessToken: String?, userId: String?) {
		val call = api.connectToSocialNetwork(SocialNetwork.facebook, accessToken, userId)
		// enqueue is asynchronous, so this returns before the callback runs.
		call.enqueue(FacebookConnectCallback(resources))
	}
	
	class FacebookConnectCallback(private val resources: Resources) : Callback<Void> {
		
		override fun onResponse(call: Call<Void>, response: Response<Void>) {
			var message: String? = null
			if (!response.isSuccessful) {
				Log.w("v0", "message: ${response.raw().message}")
				val errorResponse = ServiceLocator.parseErrorResponse(response)
				val error = errorResponse?.error
				if (error != null) {
					message = error.message
				} else {
					message = resources.getString(R.string.oops_error)
				}
				CoreApplication.showToast(message)
			}
		}
		
		override fun onFailure(call: Call<Void>, t: Throwable) {
			Log.e("v0", "connectToSocialNetwork failure")
		}
	}
	
	companion object {
		const val NONE = 0
	}
}
