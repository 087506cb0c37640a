package app.viewmodel

import androidx.lifecycle.MutableLiveData

/** Tells the observers of a step's live data that the step is done (on the main thread). */
internal fun notifyObservers(done: MutableLiveData<Boolean>) {
    done.value = true
}
