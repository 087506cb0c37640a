/*
 * Carries crop-screen commands as events and the crop view's results as LiveData for the screen to
 * observe; it holds no logic of its own.
 */
package com.soltator.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import crop.CropView

class CropPhotoViewModel : ViewModel() {

    @JvmField
    val events = MutableLiveData<CropEvent>()
    val results = MutableLiveData<CropView.ViewResults>()

    enum class CropEvent {
        FinishTransitionWithResultOk,
        FinishTransitionWithResultCancel,
        CropAndSaveImage
    }
}
