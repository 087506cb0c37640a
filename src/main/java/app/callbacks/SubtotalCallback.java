package app.callbacks;

import com.soltator.jsonModels.Subtotal;
import com.soltator.viewModels.QuantityPickerViewModel;

import app.state.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a subtotal reply to the quantity picker's model: the subtotal, then SUCCESSFUL; a failed
 * or empty reply posts FAILED. A cancelled call reports nothing.
 */
public final class SubtotalCallback implements Callback<Subtotal> {
    public final QuantityPickerViewModel model;

    public SubtotalCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<Subtotal> call, Response<Subtotal> response) {
        if (call instanceof Call && ((Call<Subtotal>) call).isCanceled()) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            model.subtotalResult.postValue(response.body());
            model.subtotalState.postValue(LoadState.SUCCESSFUL);
        } else {
            model.subtotalState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<Subtotal> call, Throwable t) {
        if (!(call instanceof Call && ((Call<Subtotal>) call).isCanceled())) {
            model.subtotalState.postValue(LoadState.FAILED);
        }
    }
}
