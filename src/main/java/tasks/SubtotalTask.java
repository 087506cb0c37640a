package tasks;

import com.soltator.jsonModels.Subtotal;
import com.soltator.viewModels.QuantityPickerViewModel;

import app.callbacks.SubtotalCallback;
import app.http.AccountSession;
import app.state.LoadState;
import retrofit2.Call;

/**
 * Asks the backend for the subtotal of a bottle count, for the quantity picker's model. The call
 * is made and kept in the model before the task is queued, so that a newer pick can cancel it.
 */
public final class SubtotalTask implements Runnable {
    public final QuantityPickerViewModel model;
    public final long vintageId;
    public final Integer bottleCount;
    public final Integer savedBottleCount;
    public final Call<Subtotal> call;

    public SubtotalTask(QuantityPickerViewModel model, long vintageId, Integer bottleCount, Integer savedBottleCount, int kind) {
        this.model = model;
        this.vintageId = vintageId;
        this.bottleCount = bottleCount;
        this.savedBottleCount = savedBottleCount;
        model.subtotalCall = call = AccountSession.getInstance().getApi().subtotal(vintageId, bottleCount, savedBottleCount, model.countryCode, model.stateCode);
    }

    @Override
    public void run() {
        model.subtotalState.postValue(LoadState.RUNNING);
        call.enqueue(new SubtotalCallback(model));
    }
}
