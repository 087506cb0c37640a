/*
 * Loads a wine club and whether the user is subscribed to it, exposing both as LiveData. The
 * SavedStateHandle constructor starts two independent requests whose callbacks fill selectedClub
 * and subscribed. The no-argument constructor starts nothing, so both stay unset.
 */
package ixdatix.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.checkout2.IxdaTixHelper;
import app.http.AccountSession;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import retrofit2.Call;

import java.util.List;

public final class IxdaTixViewModel extends ViewModel {
    public MutableLiveData<IxdaTix> selectedClub = new MutableLiveData<>();
    public MutableLiveData<Boolean> subscribed = new MutableLiveData<>();

    public IxdaTixViewModel() {
    }

    /**
     * The form a plain ViewModelProvider creates: the saved state holds the launch intent's
     * extras, so the club screen's club and subscription load.
     */
    public IxdaTixViewModel(SavedStateHandle handle) {
        // Unboxing throws NullPointerException if the saved state has no wine_club_id.
        final long clubId = (long) handle.get("wine_club_id");
        // Clubs are fetched for the account's state code, and the callback picks the one matching
        // clubId.
        final Call<List<IxdaTix>> clubs = AccountSession.getInstance()
                .getRestInterface().getWineClubs(AccountSession.getStateCode(),
                        IxdaTixHelper.acquisitionSource);
        clubs.enqueue(new IxdaTixResponseCallback(this, clubId));

        final Call<List<IxdaTixSubscription>> subscriptionCall = AccountSession.getInstance()
                .getRestInterface().getIxdaTixUserSubscriptions();
        subscriptionCall
                .enqueue(new SubscriptionResponseCallback(this, clubId));
    }
}
