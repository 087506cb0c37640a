package ixdatix.viewmodel;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixSubscription;

import j10.b_2;
import j10.d_2;
import j10.y_2;

import java.util.List;

public final class SubscriptionResponseCallback implements d_2<List<IxdaTixSubscription>> {
    public final IxdaTixViewModel viewModel;
    public final long clubId;

    /**
     * b leaves subscribed untouched, so it keeps whatever value it had before.
     */
    @Override
    public final void b(b_2<List<IxdaTixSubscription>> call, Throwable t) {

    }

    public SubscriptionResponseCallback(IxdaTixViewModel viewModel, long clubId) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public final void d(
            b_2<List<IxdaTixSubscription>> call,
            y_2<List<IxdaTixSubscription>> response) {
        // When response.a() is false, nothing is posted.
        if (response.a()) {
            final List<IxdaTixSubscription> subscriptions = response.b;

            // Only the first subscription is checked: true only when it belongs to this club and
            // its status is not INACTIVE. An empty list gives false.
            viewModel.subscribed.postValue(!subscriptions.isEmpty() &&
                    subscriptions.get(0).ixdaTixId == clubId &&
                    !SubscriptionStatus.INACTIVE
                            .equals(subscriptions.get(0).status));
        }
    }
}
