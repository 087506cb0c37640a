/*
 * Holds main-screen LiveData and the dependencies passed in. The three-argument constructor stores
 * them and at once requests wine clubs, whose response is handled by a WineClubsCallback given
 * this view model.
 */
package com.soltator.viewModels;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.checkout2.IxdaTixHelper;

import app.http.AccountSession;

import app.misc.CampaignWidgetRepository;
import app.misc.EventTracker;
import app.misc.NetworkResult;

import app.viewmodel.WineClubsCallback;

import com.soltator.jsonModels.Announcement;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;

public class MainViewModel extends ViewModel {

    public CampaignWidgetRepository sessionState;
    public final MutableLiveData<Announcement> announcement = new MutableLiveData<>();
    public final MutableLiveData<NetworkResult<ContentWidget>> contentWidgets = new MutableLiveData<>();
    public SoltatorGoRestInterface restInterface;
    public SharedPreferences preferences;
    public EventTracker appConfig;
    public int retryCount;

    public MainViewModel() {
    }

    /**
     * Only this constructor issues the request, once per instance, using the session state code
     * and IxdaTixHelper.acquisitionSource. The empty constructor leaves restInterface null.
     */
    public MainViewModel(SoltatorGoRestInterface restInterface, SharedPreferences preferences, EventTracker eventTracker) {
        this.restInterface = restInterface;
        this.preferences = preferences;
        this.appConfig = eventTracker;
        restInterface.getWineClubs(AccountSession.getStateCode(), IxdaTixHelper.acquisitionSource).enqueue(new WineClubsCallback(this));
    }
}
