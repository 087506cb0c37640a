package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.misc.NetworkResult;
import app.viewmodel.WineryDetailsCallback;

/**
 * Loads the winery of the winery page from the backend; wineryState holds the result.
 */
public class WineryDetailsViewModel extends ViewModel {

    /** A loaded winery: its id, its SEO name and the stored entity. */
    public static final class WineryData {
        public final long wineryId;
        public final String winerySeo;
        public final Winery winery;

        public WineryData(long wineryId, String winerySeo, Winery winery) {
            this.wineryId = wineryId;
            this.winerySeo = winerySeo;
            this.winery = winery;
        }
    }

    public final SoltatorGoRestInterface restInterface;
    public final MutableLiveData<NetworkResult<WineryData>> wineryState = new MutableLiveData<>();

    public WineryDetailsViewModel(SoltatorGoRestInterface restInterface, SavedStateHandle savedStateHandle) {
        this.restInterface = restInterface;
    }

    /** Loads the winery by its id or its SEO name. */
    public void loadWinery(String idOrSeoName) {
        restInterface.getWinery(idOrSeoName).enqueue(new WineryDetailsCallback(this));
    }
}
