package app.callbacks;

import com.soltator.jsonModels.Subtotal;
import com.soltator.viewModels.QuantityPickerViewModel;

import app.state.LoadState;

/**
 * Hands a subtotal reply to the quantity picker's model: the subtotal, then SUCCESSFUL; a failed
 * or empty reply posts FAILED. A cancelled call reports nothing.
 */
public final class SubtotalCallback implements retrofit2.Callback<Subtotal> {
    public final QuantityPickerViewModel model;

    public SubtotalCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(retrofit2.Call<Subtotal> call, retrofit2.Response<Subtotal> response) {
        if (call instanceof retrofit2.Call && ((retrofit2.Call<Subtotal>) call).isCanceled()) {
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
    public void onFailure(retrofit2.Call<Subtotal> call, Throwable t) {
        if (!(call instanceof retrofit2.Call && ((retrofit2.Call<Subtotal>) call).isCanceled())) {
            model.subtotalState.postValue(LoadState.FAILED);
        }
    }
}
