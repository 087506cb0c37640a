package tasks;

import com.soltator.viewModels.QuantityPickerViewModel;

import app.callbacks.SubtotalCallback;
import app.http.AccountSession;
import app.state.LoadState;

/**
 * Asks the backend for the subtotal of a bottle count, for the quantity picker's model. The call
 * is kept in the model so that a newer pick can cancel it.
 */
public final class SubtotalTask implements Runnable {
    public final QuantityPickerViewModel model;
    public final long vintageId;
    public final Integer bottleCount;
    public final Integer savedBottleCount;

    public SubtotalTask(QuantityPickerViewModel model, long vintageId, Integer bottleCount, Integer savedBottleCount, int kind) {
        this.model = model;
        this.vintageId = vintageId;
        this.bottleCount = bottleCount;
        this.savedBottleCount = savedBottleCount;
    }

    @Override
    public void run() {
        model.subtotalState.postValue(LoadState.RUNNING);
        model.subtotalCall = AccountSession.getInstance().getApi().subtotal(vintageId, bottleCount, savedBottleCount, model.countryCode, model.stateCode);
        model.subtotalCall.enqueue(new SubtotalCallback(model));
    }
}
