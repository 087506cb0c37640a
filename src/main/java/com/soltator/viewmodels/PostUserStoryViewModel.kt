/*
 * Keeps the post-story screen's state in LiveData the view observes: rating, image request, save
 * and blur flags, blur animation events and the remaining character count.
 */
package com.soltator.viewmodels

import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.squareup.picasso.RequestCreator

class PostUserStoryViewModel : ViewModel() {

    enum class BlurryViewEvent {
        BlurryViewAnimate,
        BlurryViewDelete
    }

    val wordLimit = MutableLiveData<Int>()
    val saveEnabled = MutableLiveData<Boolean>()
    val ratingValue = MutableLiveData<Float>()
    val wine = MutableLiveData<RequestCreator>()
    val blurryViewVisible = MutableLiveData<Boolean>()

    val maxLength = MutableLiveData<Int>()
    val remainingCharacters = MutableLiveData<String>()

    val events =
        MutableLiveData<BlurryViewEvent>()

    fun setBlurryViewVisible(visible: Boolean) {
        blurryViewVisible.postValue(visible)
    }

    /**
     * Uses the maxLength parameter, not the field. Example: limit 200 with 150 characters posts
     * "50". Text over the limit gives a negative string.
     */
    fun updateCharacterCount(editText: EditText, maxLength: Int) {
        val currentCharactersCount = editText.text.length
        remainingCharacters.postValue("${maxLength - currentCharactersCount}")
    }
}
