/*
 * Deletes the cart named by the "cart_id" input; a missing key reads as 0, and ids of zero or less
 * succeed without a call.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.http.AccountSession

class RemoveEmptyCartsWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {
  override fun computeResult() : ListenableWorker.Result {
    val id = inputData.getLong("cart_id", 0)
    if (id > 0) {
      val deleteResult = runCatching {
        if (!AccountSession.getInstance().restInterface.deleteCart(id).execute().isSuccessful) {
          return ListenableWorker.Result.Retry()
        }
      }

      // Exceptions caught by runCatching, such as network failures, also lead to a retry.
      if (deleteResult.exceptionOrNull() != null) {
        return ListenableWorker.Result.Retry()
      }
    }

    return ListenableWorker.Result.Success()
  }
}
