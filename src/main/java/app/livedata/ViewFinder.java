package app.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData helpers.
 */
public final class ViewFinder {

    /**
     * Sets the current value again, so observers see an item changed in place inside it.
     */
    public static <T> void refresh(MutableLiveData<T> liveData) {
        liveData.setValue(liveData.getValue());
    }
}
