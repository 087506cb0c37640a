/*
 * Applies a refreshed OAuth token and reloads the user. The new token is stored, and the user is
 * fetched with a blocking call. On success, the previous token is put back while LogoutTask clears
 * cached user data, then the new token and profile are saved and Empty is posted. On an exception,
 * the previous token is restored and Failure is posted.
 */
package app.viewmodel

import android.util.Log
import app.http.AccountSession
import app.misc.LogoutTask
import com.soltator.CoreApplication
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.viewModels.AboutViewModel

internal fun userRefreshCoroutine(responseBody: OAuth?, viewModel: AboutViewModel) {
  // Copies the current token fields before storeToken replaces them, so they can be restored
  // later.
  val oAuth = OAuth(
    AccountSession.currentOAuth.accessToken, AccountSession.currentOAuth.refreshToken, AccountSession.currentOAuth.expires
  )
  AccountSession.storeToken(responseBody)
  try {
    // The blocking execute() is why the caller runs this on Dispatchers.IO. A null body posts no
    // status and leaves the new token stored.
    viewModel.api.getUser(null).execute()?.body()?.also {
      // The clearing step runs with the previous token in place. The new token is stored again
      // only afterwards.
      AccountSession.storeToken(oAuth)
      LogoutTask(viewModel.api, viewModel.sharedPreferences, null, false, false).clearCacheAndUserData()
      AccountSession.storeToken(responseBody)
      AccountSession.saveProfile(it)
      CoreApplication.instance.wineListPreferences.edit().putBoolean("profile_modified", AccountSession.isNotInternalUser()).apply()
      viewModel.exportStatus.postValue(ViewState.Empty)
    }
  } catch (th: Exception) {
    Log.e(viewModel.logTag, "Exception:" + "when executes 'soltatorGoRestInterface." + "getUser(null)' " + th.message)
    AccountSession.storeToken(oAuth)
    viewModel.exportStatus.postValue(ViewState.Failure(null, th))
  }
}
