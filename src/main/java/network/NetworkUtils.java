package network;

import android.app.ActivityThread;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Toast;

/**
 * Whether the device can reach the network now, read from the system on each call.
 */
public final class NetworkUtils {

    /** The proxy that videos are played through, made on first use. */
    public static com.danikula.videocache.HttpProxyCacheServer videoCacheProxy;

    private NetworkUtils() {
    }

    public static boolean isOnline() {
        Context context = ActivityThread.currentApplication();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Starts the activity; false when no activity handles the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isConnected() {
        return isOnline();
    }

    public static boolean isNetworkAvailable() {
        return isOnline();
    }

    public static boolean isOffline() {
        return !isOnline();
    }

    /** The string resource in the context's locale. */
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** Puts the text on the clipboard under the label and says so with the message. */
    public static void copyToClipboard(Context context, String label, String text, int messageRes) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static synchronized com.danikula.videocache.HttpProxyCacheServer getVideoCacheProxy(Context context) {
        if (videoCacheProxy == null) {
            videoCacheProxy = new com.danikula.videocache.HttpProxyCacheServer(context.getApplicationContext());
        }
        return videoCacheProxy;
    }
}
