package app.components;

import app.http.AccountSession;
import okhttp3.OkHttpClient;

/**
 * Entry point of the application component that hands out the HTTP client of the backend's calls.
 */
public interface NetworkComponent {
    default OkHttpClient getOkHttpClient() {
        return AccountSession.getInstance().restClient;
    }
}
