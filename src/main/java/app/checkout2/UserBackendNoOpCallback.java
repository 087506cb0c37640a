package app.checkout2;

import network.ApiCallback;
import network.ApiResponse;
import network.Call;
import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * A simple NoOp implementation of {@link ApiCallback} specialized with {@link UserBackend}
 */
public final class UserBackendNoOpCallback implements ApiCallback<UserBackend> {
    /**
     * Failures are dropped silently, so callers get no signal either way.
     */
    @Override
    public final void onFailure(Call<UserBackend> call, Throwable t) {

    }

    @Override
    public final void onResponse(Call<UserBackend> call, ApiResponse<UserBackend> response) {

    }
}
