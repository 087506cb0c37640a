package com.soltator.viewModels;

import androidx.lifecycle.ViewModel;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * The top list details screen's state, loaded through the backend.
 */
public class TopListDetailsViewModel extends ViewModel {
    public final SoltatorGoRestInterface api;

    public TopListDetailsViewModel(SoltatorGoRestInterface api) {
        this.api = api;
    }
}
