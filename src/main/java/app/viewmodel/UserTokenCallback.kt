/*
 * Retrofit callback for the user-token request, reporting through exportStatus. A successful
 * response hands the body to userRefreshCoroutine on an IO coroutine, and network failures post a
 * generic Failure. An unsuccessful response posts Failure only when a non-empty error message can
 * be parsed.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import services.ServiceLocator
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.viewModels.AboutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserTokenCallback(val viewModel: AboutViewModel) : Callback<OAuth> {

  override fun onFailure(call: Call<OAuth?>, t: Throwable) {
    Log.e(viewModel.logTag, "Skipping!! request user token failed. ${t.localizedMessage}")
    viewModel.exportStatus.postValue(ViewState.Failure(null))
  }

  override fun onResponse(call: Call<OAuth?>, response: Response<OAuth?>) {
    if (response.isSuccessful) {
      // The coroutine is tied to viewModelScope, so clearing the view model cancels the refresh.
      viewModel.viewModelScope.launch(Dispatchers.IO) {
        userRefreshCoroutine(response.body(), viewModel)
      }
    } else {
      val errorMsg = ServiceLocator.parseErrorResponse(response)?.error?.message
      // An empty or unparseable error body posts nothing, so observers receive no status.
      if (!errorMsg.isNullOrEmpty()) {
        viewModel.exportStatus.postValue(ViewState.Failure(errorMsg))
      }
    }
  }
}
