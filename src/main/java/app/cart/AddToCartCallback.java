package app.cart;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.viewModels.QuantityPickerViewModel;

import app.misc.CartManager;
import app.state.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the cart that an add-to-cart request answers to the app's carts (a cart screen under the
 * picker redraws from them) and to the quantity picker's model: the cart, then SUCCESSFUL; a failed
 * or empty answer, or no answer at all, posts FAILED.
 */
public final class AddToCartCallback implements Callback<CartBackend> {
    public final QuantityPickerViewModel model;

    public AddToCartCallback(QuantityPickerViewModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        if (response.isSuccessful() && response.body() != null) {
            CartManager.updateCart(response.body());
            model.cartResult.postValue(response.body());
            model.loadState.postValue(LoadState.SUCCESSFUL);
        } else {
            model.loadState.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        model.loadState.postValue(LoadState.FAILED);
    }
}
