/*
 * Exposes a LiveData that loadPriceAvailabilityCoroutine fills with the loaded PriceAvailability.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.PriceAvailability

open class PriceAvailabilityViewModel: ViewModel() {
  val priceAvailability = MutableLiveData<PriceAvailability>()
}
