package app.viewmodel

import app.misc.LogoutTask
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.viewModels.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class UpdateUserInfoCoroutine(private val viewModel: SplashViewModel) {
    suspend fun run() {
        LogoutTask.logout(viewModel.tracker, viewModel.api, viewModel.prefs, false, true, false, true)

        val getUserCall = viewModel.api.getUser(null)
        // execute() blocks until the response arrives, so run must be called off the main thread.
        val getUserResponse: Response<UserBackend> = getUserCall.execute()
        if (getUserResponse.isSuccessful) {
            saveProfile(getUserResponse.body())
        } else {
            getUserResponse.errorBody().toString()
        }

        withContext(Dispatchers.Main) {
            // Observers are notified on the main thread whether or not the user fetch succeeded.
            notifyObservers(viewModel.registrationDone)
        }
    }
}
