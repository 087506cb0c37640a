/*
 * Turns the stories response into a StoriesResult posted to viewModel.stories. A successful body
 * becomes Success, an HTTP error becomes Failure with the status message, and a network failure is
 * logged and becomes Failure with the throwable.
 */
package app.viewmodel

import android.util.Log
import com.soltator.jsonModels.StoryBackend as Story
import com.soltator.viewModels.StoriesViewModel
import results.StoriesResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Objects

class StoriesCallback (private val viewModel: StoriesViewModel) : Callback<List<Story>> {
    override fun onFailure(call: Call<List<Story>>, t: Throwable) {
        Log.e(viewModel.logTag, "onFailure(): ${t.message}")
        viewModel.stories.postValue(StoriesResult.Failure(null, t))
    }

    override fun onResponse(call: Call<List<Story>>, response: Response<List<Story>>) {
        when{

            response.isSuccessful ->  {
                Objects.toString(response.body())
                // A successful response with a null body posts nothing, so observers keep their
                // previous state.
                response.body()?.let {
                    viewModel.stories.postValue(StoriesResult.Success(it))
                }

            }

            else ->  {
                // raw().message is the HTTP reason phrase of the underlying OkHttp response.
                viewModel.stories.postValue(StoriesResult.Failure(response.raw().message, null))
            }
        }
    }
}
