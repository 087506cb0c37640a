/*
 * Reads price availability for one vintage and posts it to the view model's LiveData.
 */
package app.viewmodel

import app.database.AppDatabaseHelper

internal fun loadPriceAvailabilityCoroutine(vintageId: Long, viewModel: PriceAvailabilityViewModel) {
  // A null result posts nothing, so observers keep any earlier value.
  AppDatabaseHelper.getPriceAvailabilityDao2().load(vintageId)?.apply {
    viewModel.priceAvailability.postValue(this)
  }
}
