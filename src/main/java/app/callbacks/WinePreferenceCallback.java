package app.callbacks;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;

/**
 * The answer to the taste questionnaire's preferences: the backend keeps them, so only a failure
 * is logged.
 */
public final class WinePreferenceCallback implements ApiCallback<WinePreferenceProfileBackend> {
    @Override
    public void onResponse(ApiCall<WinePreferenceProfileBackend> call, ApiResponse<WinePreferenceProfileBackend> response) {
        if (!response.isSuccessful()) {
            Log.w("WinePreferenceCallback", "wine preferences not saved: " + response.code());
        }
    }

    @Override
    public void onFailure(ApiCall<WinePreferenceProfileBackend> call, Throwable t) {
        Log.w("WinePreferenceCallback", "wine preferences not sent", t);
    }
}
