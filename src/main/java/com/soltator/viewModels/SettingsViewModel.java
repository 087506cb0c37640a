/*
 * Fetches the current user's notification settings as soon as the one-argument constructor runs,
 * and hands the response to a NotificationsCallback holding this view model. The empty constructor
 * makes no request.
 */
package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.List;

import app.viewmodel.NotificationsCallback;

public class SettingsViewModel extends ViewModel {

    public SoltatorGoRestInterface restInterface;
    public MutableLiveData<List<Notification>> notifications = new MutableLiveData<>();

    public SettingsViewModel() {
    }

    public SettingsViewModel(SoltatorGoRestInterface soltatorGoRestInterface) {
        super();
        restInterface = soltatorGoRestInterface;
        restInterface.getUserNotificationsSettings(CoreApplication.getCurrentUserId()).enqueue(new NotificationsCallback(this));
    }
}
