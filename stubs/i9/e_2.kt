// Stands in for an R8-merged helper class: m is lifecycle's viewModelScope; u and J are Google Maps' camera updates (the map renderer is not rebuilt).
package i9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

object e_2 {
    /** Google Maps' camera update to a position at a zoom. */
    @JvmStatic
    fun u(target: com.google.android.gms.maps.model.LatLng, zoom: Float): c8.b_2 = c8.b_2(target, zoom)

    /** Google Maps' camera update to a zoom. */
    @JvmStatic
    fun J(zoom: Float): c8.b_2 = c8.b_2(null, zoom)

    @JvmStatic
    fun m(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
