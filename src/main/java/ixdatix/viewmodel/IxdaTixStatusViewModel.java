/*
 * Holds a single LiveData load status that every observer of this view model shares.
 */
package ixdatix.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.state.LoadState;

public final class IxdaTixStatusViewModel extends ViewModel {
    public final MutableLiveData<LoadState> status =
            new MutableLiveData<>();
}
