/*
 * Clears stored user data through LogoutTask, then fetches the user synchronously and saves the
 * profile to AccountSession when the call succeeds. Observers are notified on the main dispatcher
 * in every case.
 */
package app.viewmodel

import app.http.AccountSession
import app.misc.LogoutTask
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.viewModels.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class UpdateUserInfoCoroutine(private val viewModel: SplashViewModel) {
    suspend fun run() {
        LogoutTask.clearUserData(viewModel.tracker, viewModel.api, viewModel.prefs, false, true, false, true)

        val getUserCall = viewModel.api.getUser(null)
        try {
            // execute() blocks the current thread until the response arrives or an IOException is
            // thrown.
            val getUserResponse: Response<UserBackend> = getUserCall.execute()
            if (getUserResponse.isSuccessful) {
                AccountSession.saveProfile(getUserResponse.body())
            } else {
                getUserResponse.errorBody().toString()
            }
        } finally {
            withContext(Dispatchers.Main) {
                notifyObservers(viewModel.registrationDone)
            }
        }
    }
}
