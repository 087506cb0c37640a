// Stand-in for Play services' GoogleApiClient (sign-in and location services are not rebuilt): with no Play services on the device it never connects, and each connect ends in SERVICE_MISSING.
package api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import apiinternal.ApiClientImpl;

public abstract class AuthSession extends e7.e_2 {
    public final Context context;
    public final Map<Object, Object> clients = new HashMap<>();
    public final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    public final List<OnConnectionFailedListener> failureListeners = new ArrayList<>();
    public boolean connected;

    protected AuthSession(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /** The client of a service added to this session, by its api. */
    public Object getClient(Object key) {
        return clients.get(key);
    }

    /** Connecting needs Play services: the failure listeners hear SERVICE_MISSING. */
    public void connect() {
        // Unlike the library client, which binds to Play services, every connect here posts
        // SERVICE_MISSING to the failure listeners on the main thread, and connected is never set
        // true.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnConnectionFailedListener listener : failureListeners) {
                listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        });
    }

    /** Runs a call; with no service connected it ends in its failed result. */
    public <R extends Result, A extends com.google.android.gms.common.api.internal.a_2<R>> A enqueue(A call) {
        // The call gets its failed result at once, while the library queues it until the client
        // connects.
        call.setResult(call.createFailedResult());
        return call;
    }

    public void disconnect() {
        connected = false;
    }

    public void stopAutoManage(FragmentActivity activity) {
        disconnect();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Builds a session of the added services with their options. */
    public static final class Builder {
        public final Context context;
        public final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        public final List<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
        public final Map<Api, Object> apiOptions = new HashMap<>();
        public final Set<Object> impliedScopes = new HashSet<>();
        public final Set<Object> scopes = new HashSet<>();
        public FragmentActivity autoManageActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apiOptions.put(api, null);
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            autoManageActivity = activity;
            connectionFailedListeners.add(listener);
            return this;
        }

        public AuthSession build() {
            ApiClientImpl client = new ApiClientImpl(context);
            for (Map.Entry<Api, Object> entry : apiOptions.entrySet()) {
                client.clients.put(entry.getKey(), entry.getKey().clientBuilder.buildClient(context, entry.getValue()));
            }
            client.connectionCallbacks.addAll(connectionCallbacks);
            client.failureListeners.addAll(connectionFailedListeners);
            if (autoManageActivity != null) {
                // An auto-managed session connects as soon as it is built, not with the activity's
                // lifecycle as in the library.
                client.connect();
            }
            return client;
        }
    }
}
