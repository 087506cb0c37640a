package app.callbacks;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to the taste questionnaire's preferences: the backend keeps them, so only a failure
 * is logged.
 */
public final class WinePreferenceCallback implements Callback<WinePreferenceProfileBackend> {
    @Override
    public void onResponse(Call<WinePreferenceProfileBackend> call, Response<WinePreferenceProfileBackend> response) {
        if (!response.isSuccessful()) {
            Log.w("WinePreferenceCallback", "wine preferences not saved: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<WinePreferenceProfileBackend> call, Throwable t) {
        Log.w("WinePreferenceCallback", "wine preferences not sent", t);
    }
}
