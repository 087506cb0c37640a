// Stand-in for Play services' GoogleApiClient (sign-in and location services are not rebuilt): its builder and listeners.
package e7;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class e_2 {
    public abstract boolean isConnected();

    /** Connection callbacks: n when connected, j when suspended. */
    public interface b_2 {
        void n(Bundle bundle);

        void j(int cause);
    }

    /** Told when a connection fails. */
    public interface c_2 {
        void l(ConnectionResult result);
    }

    /** Builds a client of the added services. */
    public static final class a_2 {
        public final Context context;
        public final List<e7.a_2> apis = new ArrayList<>();
        public final List<b_2> n = new ArrayList<>();
        public final List<c_2> o = new ArrayList<>();
        public FragmentActivity autoManageActivity;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(e7.a_2 api) {
            apis.add(api);
            return this;
        }

        /** Connects the client while the activity is started; failures go to the listener. */
        public a_2 c(FragmentActivity activity, int clientId, c_2 listener) {
            autoManageActivity = activity;
            if (listener != null) {
                o.add(listener);
            }
            return this;
        }

        public e_2 b() {
            f7.s0_2 client = new f7.s0_2(context);
            for (e7.a_2 api : apis) {
                client.clients.put(api, api);
            }
            for (c_2 listener : o) {
                client.failureListeners.add(listener::l);
            }
            if (autoManageActivity != null) {
                client.connect();
            }
            return client;
        }
    }
}
