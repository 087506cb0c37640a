package ixdatix.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.u0_2;

import app.checkout2.IxdaTixHelper;
import app.http.AccountSession;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import j10.b_2;

import java.util.List;

public final class IxdaTixViewModel extends u0_2 {
    public i0_2<IxdaTix> selectedClub = new i0_2<>();
    public i0_2<Boolean> subscribed = new i0_2<>();

    /**
     * Starts no requests; selectedClub and subscribed stay unset.
     */
    public IxdaTixViewModel() {
    }

    /**
     * The form a plain ViewModelProvider creates: the saved state holds the launch intent's
     * extras, so the club screen's club and subscription load.
     */
    public IxdaTixViewModel(SavedStateHandle savedStateHandle) {
        this(new p0_2(savedStateHandle));
    }

    public IxdaTixViewModel(p0_2 handle) {
        // The cast to long unboxes, so wine_club_id must be held as a non-null Long.
        final long clubId = (long) handle.b("wine_club_id");
        final b_2<List<IxdaTix>> clubs = AccountSession.getInstance()
                .getRestInterface().getWineClubs(AccountSession.getStateCode(),
                        IxdaTixHelper.acquisitionSource);
        // The club and subscription requests are started one after the other without waiting; each
        // callback posts to its own LiveData.
        clubs.q0(new IxdaTixResponseCallback(this, clubId));

        final b_2<List<IxdaTixSubscription>> subscriptionCall = AccountSession.getInstance()
                .getRestInterface().getIxdaTixUserSubscriptions();
        subscriptionCall
                .q0(new SubscriptionResponseCallback(this, clubId));
    }
}
