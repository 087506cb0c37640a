/*
 * Holds the photo chosen for a post and the permission events the screen observes.
 * handleIncomingIntent reads an image location from the intent's "user_story_image_url" query
 * parameter and publishes it as a File through capturedPhoto.
 */
package com.soltator.viewmodels

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

class CapturePostPhotoViewModel: ViewModel() {

    val capturedPhoto = MutableLiveData<File?>()
    val photoPaths = MutableLiveData<ArrayList<String>>()
    val events: MutableLiveData<PermissionEvent> = MutableLiveData()

    fun handleIncomingIntent(intent: Intent?) {
        try {
            if (intent != null && intent.data != null) {
                var parsedUri: Uri? = null
                val uri = intent.data
                // A missing or empty parameter leaves parsedUri null, so nothing is posted; any
                // exception, such as from a URI with no query part, is swallowed.
                val uriString = uri!!.getQueryParameter("user_story_image_url")
                if (uriString != null && uriString.isNotEmpty()) {
                    parsedUri = Uri.parse(uriString)
                }

                parsedUri?.let {
                    Thread(Runnable {
                        // postValue is needed because this runs off the main thread; a URI without
                        // a path posts null.
                        capturedPhoto.postValue(it.path?.let { p -> File(p) })
                    }).start()
                }
            }
        } catch (e: Exception) {
        }
    }

    enum class PermissionEvent {
        StoragePermissionSuccess,
        CameraPermissionSuccess,
    }

}
