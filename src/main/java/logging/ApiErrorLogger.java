package logging;

import android.util.Log;

import com.soltator.jsonModels.ErrorResponse;

import retrofit2.Response;
import services.ServiceLocator;

/**
 * Writes a backend response that failed to the Android log, with the error the server gave.
 */
public final class ApiErrorLogger {
    private ApiErrorLogger() {
    }

    public static void logFailedResponse(Response<?> response) {
        ErrorResponse error = ServiceLocator.parseErrorResponse(response);
        Log.e("ApiErrorLogger", "request failed: " + (error != null && error.getError() != null ? error.getError().getMessage() : "no error body"));
    }
}
