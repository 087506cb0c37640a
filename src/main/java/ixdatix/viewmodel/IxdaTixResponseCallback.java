package ixdatix.viewmodel;

import com.soltator.jsonModels.IxdaTix;

import j10.b_2;
import j10.d_2;
import j10.y_2;

import java.util.List;

public final class IxdaTixResponseCallback implements d_2<List<IxdaTix>> {

    public final long clubId;
    public final IxdaTixViewModel viewModel;

    @Override
    public final void b(
            b_2<List<IxdaTix>> call, Throwable t) {
        // b posts null, so observers of selectedClub do not keep a club from an earlier response.
        viewModel.selectedClub.postValue(null);
    }

    public IxdaTixResponseCallback(IxdaTixViewModel viewModel,
                                    long clubId) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public final void d(
            b_2<List<IxdaTix>> call,
            y_2<List<IxdaTix>> response) {
        // Posts the first club whose id equals clubId. It posts null when response.a() is false,
        // when the list is empty or when no club matches.
        if (response.a()) {
            for (IxdaTix club : response.b) {
                if (clubId == club.id) {
                    viewModel.selectedClub.postValue(club);

                    return;
                }
            }
        }

        viewModel.selectedClub.postValue(null);
    }
}
