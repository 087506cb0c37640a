/*
 * Loads two leaderboards, top users for a country and a user's friends, each with its own
 * LoadState and Ranks LiveData. Each load method posts RUNNING and enqueues a paged request built
 * from the current offset and limit fields. It then posts SUCCESSFUL with the body, or FAILED. A
 * load is skipped while its state already reads RUNNING. The saved-state constructor supplies the
 * REST interface, country code and user id that these requests need.
 */
package com.soltator.viewModels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.http.AccountSession;

import app.state.LoadState;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.SoltatorGoRestInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankViewModel extends ViewModel {

    public SoltatorGoRestInterface restInterface;
    public String countryCode;
    public Long userId;
    /**
     * Offset 0 with limit 3 asks for the first three entries of each list. The load methods read
     * these fields on every call.
     */
    public int topUsersOffset = 0;
    public int topUsersLimit = 3;
    public int friendsOffset = 0;
    public int friendsLimit = 3;

    public final MutableLiveData<LoadState> topUsersState = new MutableLiveData<>();
    public final MutableLiveData<LoadState> friendsState = new MutableLiveData<>();
    public final MutableLiveData<LoadState> unusedState = new MutableLiveData<>();
    public final MutableLiveData<Ranks> topUsersRanks = new MutableLiveData<>();
    public final MutableLiveData<Ranks> friendsRanks = new MutableLiveData<>();
    public final MutableLiveData<Rankings> rankings = new MutableLiveData<>();

    /**
     * Sets userId from the signed-in user but leaves restInterface and countryCode null, so the
     * load methods need the saved-state constructor.
     */
    public RankViewModel() {
        super();
        userId = CoreApplication.getCurrentUserId();
    }

    public final void loadFriendsRankings() {
        // A null userId skips the friends request entirely and leaves friendsState unchanged.
        if (LoadState.RUNNING != friendsState.getValue() && userId != null) {
            friendsState.postValue(LoadState.RUNNING);
            restInterface.friendsRankings(userId, friendsOffset, friendsLimit).enqueue(new Callback<Ranks>() {
                @Override
                public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                    if (response.isSuccessful()) {
                        Ranks ranks = response.body();
                        friendsState.postValue(LoadState.SUCCESSFUL);
                        friendsRanks.postValue(ranks);
                    } else {
                        // A non-2xx response posts FAILED without touching friendsRanks, so
                        // observers keep the last list.
                        friendsState.postValue(LoadState.FAILED);
                    }
                }

                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    friendsState.postValue(LoadState.FAILED);
                }
            });
        }
    }

    public final void loadTopUsers() {
        if (LoadState.RUNNING != topUsersState.getValue()) {
            topUsersState.postValue(LoadState.RUNNING);
            restInterface.topUsers(countryCode, topUsersOffset, topUsersLimit).enqueue(new Callback<Ranks>() {
                @Override
                public void onResponse(Call<Ranks> call, Response<Ranks> response) {
                    if (response.isSuccessful()) {
                        topUsersState.postValue(LoadState.SUCCESSFUL);
                        topUsersRanks.postValue(response.body());
                    } else {
                        topUsersState.postValue(LoadState.FAILED);
                    }
                }

                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    topUsersState.postValue(LoadState.FAILED);
                }
            });
        }
    }

    /**
     * countryCode falls back to the session country when the saved value is null or empty; for
     * example, "" becomes AccountSession.getCountryCode(). userId comes only from "arg_user_id",
     * not from the current user, and savedStateHandle must not be null.
     */
    public RankViewModel(SavedStateHandle savedStateHandle, SoltatorGoRestInterface soltatorGoRestInterface) {
        super();
        restInterface = soltatorGoRestInterface;
        countryCode = savedStateHandle.get("countryCode");
        countryCode = TextUtils.isEmpty(countryCode) ? AccountSession.getCountryCode() : (String) savedStateHandle.get("countryCode");
        userId = (Long) savedStateHandle.get("arg_user_id");
    }
}
