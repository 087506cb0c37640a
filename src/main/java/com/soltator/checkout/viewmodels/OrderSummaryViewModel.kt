/*
 * Keeps an optional API client and a LiveData with the network result of a prefill, which may
 * itself be null; the no-argument constructor leaves api null.
 */
package com.soltator.checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.misc.NetworkResult
import com.soltator.jsonModels.address.Prefill
import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * android lifecycle handler
 *
 * has api and livedata ui state
 *
 */
class OrderSummaryViewModel : ViewModel {

    @JvmField
    var api: SoltatorGoRestInterface? = null
    @JvmField
    val prefillLiveData: MutableLiveData<NetworkResult<Prefill?>> = MutableLiveData()

    constructor() : super() {

    }

    constructor(api: SoltatorGoRestInterface) : super() {
        this.api = api
    }
}
