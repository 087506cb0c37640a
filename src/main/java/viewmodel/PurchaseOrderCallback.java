/*
 * Retrofit callback that turns the answer into view model state. Every outcome posts an error or
 * the orders first, and then a load state.
 */
package viewmodel;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;

import app.state.LoadState;
import ixdatix.viewmodel.PurchaseOrderViewModel;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

/**
 * Hands the answer for the first page of orders to the view model: the orders, or the error.
 */
public final class PurchaseOrderCallback implements Callback<ArrayList<PurchaseOrder>> {
    public final PurchaseOrderViewModel model;

    public PurchaseOrderCallback(PurchaseOrderViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ArrayList<PurchaseOrder>> call, Response<ArrayList<PurchaseOrder>> response) {
        // A successful status with a null body counts as a failure, so a 204 posts "HTTP 204" and
        // FAILED.
        if (response.isSuccessful() && response.body() != null) {
            // postValue is used so that this callback can run on any thread.
            model.purchaseOrders.postValue(response.body());
            model.loadState.postValue(LoadState.SUCCESSFUL);
        } else {
            model.error.postValue("HTTP " + response.code());
            model.loadState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {
        // getMessage may be null, in which case a null error is posted.
        model.error.postValue(t.getMessage());
        model.loadState.postValue(LoadState.FAILED);
    }
}
