package app.callbacks;

import com.soltator.jsonModels.Subtotal;
import com.soltator.viewModels.QuantityPickerViewModel;

import app.state.LoadState;

/**
 * Hands a subtotal reply to the quantity picker's model: the subtotal, then SUCCESSFUL; a failed
 * or empty reply posts FAILED. A cancelled call reports nothing.
 */
public final class SubtotalCallback implements j10.d_2<Subtotal> {
    public final QuantityPickerViewModel model;

    public SubtotalCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void d(j10.b_2<Subtotal> call, j10.y_2<Subtotal> response) {
        if (call instanceof network.Call && ((network.Call<Subtotal>) call).isCanceled()) {
            return;
        }
        if (response.a() && response.b != null) {
            model.subtotalResult.postValue(response.b);
            model.subtotalState.postValue(LoadState.SUCCESSFUL);
        } else {
            model.subtotalState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void b(j10.b_2<Subtotal> call, Throwable t) {
        if (!(call instanceof network.Call && ((network.Call<Subtotal>) call).isCanceled())) {
            model.subtotalState.postValue(LoadState.FAILED);
        }
    }
}
