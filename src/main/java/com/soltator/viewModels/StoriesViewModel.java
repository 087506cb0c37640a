package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.retrofit.SoltatorGoRestInterface;

import results.StoriesResult;

/**
 * The stories screen's state: each page of stories that the backend answers, or its failure.
 */
public class StoriesViewModel extends ViewModel {
    public final String logTag = "StoriesViewModel";
    public final MutableLiveData<StoriesResult> stories = new MutableLiveData<>();
    public final SoltatorGoRestInterface api;

    public StoriesViewModel(SoltatorGoRestInterface api) {
        this.api = api;
    }
}
