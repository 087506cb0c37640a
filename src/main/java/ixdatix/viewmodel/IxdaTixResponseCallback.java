/*
 * Finds the club with clubId in a list of wine clubs and posts it to
 * IxdaTixViewModel.selectedClub. It posts null instead when the call fails, the status is
 * unsuccessful or no club matches.
 */
package ixdatix.viewmodel;

import com.soltator.jsonModels.IxdaTix;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public final class IxdaTixResponseCallback implements Callback<List<IxdaTix>> {

    public final long clubId;
    public final IxdaTixViewModel viewModel;

    @Override
    public final void onFailure(
            Call<List<IxdaTix>> call, Throwable t) {
        viewModel.selectedClub.postValue(null);
    }

    public IxdaTixResponseCallback(IxdaTixViewModel viewModel,
                                    long clubId) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public final void onResponse(
            Call<List<IxdaTix>> call,
            Response<List<IxdaTix>> response) {
        if (response.isSuccessful()) {
            for (IxdaTix club : response.body()) {
                // Only the first match is posted; the return skips the null post below.
                if (clubId == club.id) {
                    viewModel.selectedClub.postValue(club);

                    return;
                }
            }
        }

        // Null here means not found, whether the response failed or the list lacked the club.
        viewModel.selectedClub.postValue(null);
    }
}
