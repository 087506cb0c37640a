package app.checkout2;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * A simple NoOp implementation of {@link Callback} specialized with {@link UserBackend}
 */
public final class UserBackendNoOpCallback implements Callback<UserBackend> {
    /**
     * Failures are dropped silently, so callers get no signal either way.
     */
    @Override
    public final void onFailure(Call<UserBackend> call, Throwable t) {

    }

    @Override
    public final void onResponse(Call<UserBackend> call, Response<UserBackend> response) {

    }
}
