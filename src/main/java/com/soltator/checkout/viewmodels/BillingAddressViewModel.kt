/*
 * Holds address state through AddressViewModel and adds LiveData for the network result of a
 * purchase order; the second constructor passes an API client to the parent.
 */
package com.soltator.checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import app.checkout.providers.AddressViewModel
import app.misc.NetworkResult
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.retrofit.SoltatorGoRestInterface

class BillingAddressViewModel : AddressViewModel {

    override val tag = "BillingAddressViewModel"

    constructor() : super()

    constructor(api: SoltatorGoRestInterface): super(api)

    @JvmField
    val purchaseOrderLiveData: MutableLiveData<NetworkResult<PurchaseOrderBody>> = MutableLiveData()
}
