/*
 * Finds one club by id in the clubs returned for the session's state code and acquisition source.
 * It posts either the match or a Failure to the ViewModel's clubResult.
 */
package app.checkout.providers

import android.util.Log
import app.checkout2.IxdaTixHelper
import app.http.AccountSession
import app.misc.NetworkResult
import com.soltator.jsonModels.IxdaTix

class IxdaTixLookupFetch(val viewModel: IxdaTixIntermediateViewModel, val clubId: Long) {

    /**
     * execute() blocks until the response arrives, so run must be called off the main thread. Each
     * path below posts exactly one value.
     */
    fun run() {

        try {

            val response = viewModel.restInterface.getWineClubs(
                AccountSession.stateCode(),
                IxdaTixHelper.acquisitionSource
            ).execute()

            if (response.isSuccessful) {

                // Takes the first club whose id equals clubId. A null body or no match both give a
                // Failure with no cause.
                val club: IxdaTix? = response.body()?.firstOrNull { it.id == clubId }

                if (club != null) {
                    viewModel.clubResult.postValue(NetworkResult.Success(club))
                } else {
                    viewModel.clubResult.postValue(NetworkResult.Failure(null, null))
                }

            } else {
                viewModel.clubResult.postValue(NetworkResult.Failure(null, null))
            }
        } catch (t: Throwable) {
            Log.e(viewModel.tag, "onFailure() error: ${t.message}")
            viewModel.clubResult.postValue(NetworkResult.Failure(null, t))
        }
    }

}
