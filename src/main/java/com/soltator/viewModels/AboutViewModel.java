package com.soltator.viewModels;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.soltator.retrofit.SoltatorGoRestInterface;

import app.viewmodel.ViewState;

/**
 * The about screen's state: the export of the user's data and support log, and how it went.
 */
public class AboutViewModel extends AndroidViewModel {
    public final String logTag = "AboutViewModel";
    public final MutableLiveData<ViewState> exportStatus = new MutableLiveData<>();
    public final SoltatorGoRestInterface api;
    public final SharedPreferences sharedPreferences;

    public AboutViewModel(Application application, SoltatorGoRestInterface api, SharedPreferences sharedPreferences) {
        super(application);
        this.api = api;
        this.sharedPreferences = sharedPreferences;
    }

    public Context getContext() {
        return getApplication();
    }
}
