package com.soltator.viewModels;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.checkout2.IxdaTixHelper;
import app.http.AccountSession;
import app.viewmodel.IxdaTixCallback;

/**
 * The profile screen's wine club state: the club on offer (kept in the preferences under
 * ixdaTixKey, so that it shows at once the next time) and the user's subscription to it.
 */
public class ProfileViewModel extends ViewModel {
    public final SavedStateHandle savedStateHandle;
    public final SoltatorGoRestInterface restInterface;
    public final SharedPreferences sharedPreferences;
    public final Gson gson = new Gson();
    public final String ixdaTixKey = "wine_club";
    public final MutableLiveData<IxdaTix> ixdaTix = new MutableLiveData<>();
    public final MutableLiveData<IxdaTixSubscriptionInfo> subscriptionInfo = new MutableLiveData<>();
    public final MutableLiveData<User> profileData = new MutableLiveData<>();

    public ProfileViewModel(SavedStateHandle savedStateHandle, SoltatorGoRestInterface restInterface, SharedPreferences sharedPreferences) {
        this.savedStateHandle = savedStateHandle;
        this.restInterface = restInterface;
        this.sharedPreferences = sharedPreferences;
    }

    public SoltatorGoRestInterface getApi() {
        return restInterface;
    }

    /** Shows the stored club at once, then asks the backend for the clubs of the user's state. */
    public void fetchIxdaTix() {
        if (sharedPreferences.contains(ixdaTixKey)) {
            ixdaTix.postValue(gson.fromJson(sharedPreferences.getString(ixdaTixKey, null), IxdaTix.class));
        }
        restInterface.getWineClubs(AccountSession.getStateCode(), IxdaTixHelper.acquisitionSource).enqueue(new IxdaTixCallback(this));
    }
}
