/*
 * On success, writes the winery into the database, reads it back as a Winery entity and posts
 * WineryData with the id, seo_name and entity as Success. Any other outcome posts Failure.
 */
package app.viewmodel

import app.misc.NetworkResult
import com.soltator.databasemanager.vivinomodels.Winery
import com.soltator.restmanager.vivinomodels.WineryBackend
import com.soltator.viewModels.WineryDetailsViewModel
import app.database.AppDatabaseHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WineryDetailsCallback(private val viewModel: WineryDetailsViewModel) : Callback<WineryBackend> {
    /** Stores the winery, so that the page and its wine lists read it from the database. */
    private fun cacheWinery(winery: WineryBackend) {
        AppDatabaseHelper.getWineryDao().insertOrReplace(winery)
    }

    override fun onFailure(call: Call<WineryBackend>, t: Throwable) {
        viewModel.wineryState.postValue(NetworkResult.Failure(null, t))
    }

    override fun onResponse(call: Call<WineryBackend>, response: Response<WineryBackend>) {
        val winery = response.body()
        // HTTP errors and empty successful bodies both post Failure with no message or cause,
        // while network failures carry their throwable.
        if (response.isSuccessful && winery != null) {
            // Insertion must come first, because the load below reads the same row by id.
            cacheWinery(winery)
            val data = WineryDetailsViewModel.WineryData(
                    winery.id,
                    winery.seo_name,
                    AppDatabaseHelper.getWineryDao().load(winery.id) as Winery)

            viewModel.wineryState.postValue(NetworkResult.Success(data))
        } else {
            viewModel.wineryState.postValue(NetworkResult.Failure(null, null))
        }
    }
}
