package com.soltator.viewModels;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.retrofit.SoltatorGoRestInterface;

import app.misc.EventTracker;
import dispatch.ActionDispatcher;

/**
 * Holds what the start screen's background steps use (UpdateUserInfoCoroutine): the tracker, the
 * REST interface and the preferences, and the registration result that observers wait for.
 */
public class SplashViewModel extends ViewModel {

    public final SavedStateHandle savedStateHandle;
    public final SharedPreferences prefs;
    public final ActionDispatcher actionDispatcher;
    public final EventTracker tracker;
    public final SoltatorGoRestInterface api;
    public final MutableLiveData<Boolean> registrationDone = new MutableLiveData<>();

    public SplashViewModel(SavedStateHandle savedStateHandle, SharedPreferences sharedPreferences, ActionDispatcher actionDispatcher, EventTracker eventTracker, SoltatorGoRestInterface soltatorGoRestInterface) {
        this.savedStateHandle = savedStateHandle;
        this.prefs = sharedPreferences;
        this.actionDispatcher = actionDispatcher;
        this.tracker = eventTracker;
        this.api = soltatorGoRestInterface;
    }
}
