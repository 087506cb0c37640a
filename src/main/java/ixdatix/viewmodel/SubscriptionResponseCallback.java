/*
 * Sets IxdaTixViewModel.subscribed from the user's subscriptions. Failures and unsuccessful
 * responses post nothing, so subscribed keeps its last value.
 */
package ixdatix.viewmodel;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixSubscription;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class SubscriptionResponseCallback implements Callback<List<IxdaTixSubscription>> {
    public final IxdaTixViewModel viewModel;
    public final long clubId;

    @Override
    public final void onFailure(Call<List<IxdaTixSubscription>> call, Throwable t) {

    }

    public SubscriptionResponseCallback(IxdaTixViewModel viewModel, long clubId) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public final void onResponse(
            Call<List<IxdaTixSubscription>> call,
            Response<List<IxdaTixSubscription>> response) {
        if (response.isSuccessful()) {
            final List<IxdaTixSubscription> subscriptions = response.body();

            // Only the first subscription is checked: the result is true if it is for clubId and
            // its status is anything but INACTIVE. Example: an empty list gives false, and a first
            // entry for another club gives false.
            viewModel.subscribed.postValue(!subscriptions.isEmpty() &&
                    subscriptions.get(0).ixdaTixId == clubId &&
                    !SubscriptionStatus.INACTIVE
                            .equals(subscriptions.get(0).status));
        }
    }
}
