package app.json;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.gsonserializers.SoltatorDateAdapter;
import com.soltator.gsonserializers.StatusAdapter;
import com.soltator.gsonserializers.UriAdapter;
import com.soltator.jsonModels.Status;

import java.util.Currency;
import java.util.Date;

/**
 * The app's Gson, with the adapters of com.soltator.gsonserializers, under the names its callers
 * use, and the backend's base url.
 */
public final class JsonHelper {
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new SoltatorDateAdapter())
            .registerTypeAdapter(Currency.class, new CurrencyAdapter())
            .registerTypeAdapter(Status.class, new StatusAdapter())
            .registerTypeAdapter(com.soltator.jsonModels.ActivityItem.class, new com.soltator.gsonserializers.ActivityItemTypeAdapter())
            .registerTypeHierarchyAdapter(Uri.class, new UriAdapter())
            .create();
    public static final Gson GSON = gson;
    public static final Gson INSTANCE = gson;
    public static final Gson serializer = gson;
    public static final Gson parser = gson;

    /**
     * The backend's base url without the closing slash: the "backend.url" setting (a system
     * property), by default a server on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("backend.url", "http://127.0.0.1:8731").replaceAll("/+$", "");
    }

    /** A call that its caller waits for: the semaphore is released once the reply is in. */
    public static final class PendingCall {
        public final java.util.concurrent.Semaphore semaphore = new java.util.concurrent.Semaphore(0);
    }
}
