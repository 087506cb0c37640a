package ixdatix.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;

import app.state.LoadState;

/**
 * The order history's first page of orders, how loading it stands, and the last error.
 */
public class PurchaseOrderViewModel extends ViewModel {
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<PurchaseOrder>> purchaseOrders = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();
}
