/*
 * Opens a URL in a Chrome Custom Tab, with extra request headers and an optional confirmation
 * dialog first. The constructor binds to Chrome's custom tabs service; on connection it warms the
 * service up and empties pendingPrefetchUrls. Callers set the URL with setUrl, which also clears
 * intentFlags, optionally add headers with putHeader, then call confirmAndOpen or openCustomTab.
 * unbindService releases the binding made in the constructor.
 */
package app.misc;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import com.soltator.views.R;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class CustomTabsLauncher {
    public Context context;
    public HashSet<String> pendingPrefetchUrls;
    public String url;
    public Integer intentFlags;
    public HashMap<String, String> headers;
    public CustomTabsServiceConnection serviceConnection;

    public CustomTabsLauncher(Context context) {
        this.pendingPrefetchUrls = new HashSet<>();
        this.context = context;
        // The connection is stored in the field while it is being passed, so that unbindService
        // can release that same object later.
        CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", this.serviceConnection = new CustomTabsServiceConnection() {
            @Override
            public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                Log.w("CustomTabs", "connected");
                if (customTabsClient != null) {
                    try {
                        // Any exception from warmup is swallowed, so connection handling
                        // continues.
                        customTabsClient.warmup(0L);
                    } catch (Exception ignored) {}
                    // Each URL is removed through the iterator as it is visited; this avoids
                    // ConcurrentModificationException and leaves the set empty afterwards.
                    if (!pendingPrefetchUrls.isEmpty()) {
                        Iterator<String> it = pendingPrefetchUrls.iterator();
                        while (it.hasNext()) {
                            String str = it.next();
                            Bundle bundle = new Bundle();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("Referer", "http://www.winestore.example");
                            bundle2.putString("X-IN-APP", "true");
                            bundle.putBundle("com.android.browser.headers", bundle2);
                            Objects.requireNonNull(CustomTabsLauncher.this);
                            it.remove();
                        }
                    }
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
                Log.w("CustomTabs", "disconnected");
            }
        });
    }

    public final void putHeader(String key, String value) {
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        this.headers.put(key, value);
    }

    public final void openCustomTab() {
        n.e_2.a_2 builder = new n.e_2.a_2(null);
        builder.a.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        // ORing with 0xff000000 forces full alpha; for example, 0x80AA0000 becomes 0xFFAA0000.
        builder.b.a = ContextCompat.getColor(this.context, R.color.ruby_bold_247) | 0xff000000;
        builder.b.b = ContextCompat.getColor(this.context, R.color.ruby_bold);
        n.e_2 build = builder.a();
        Bundle bundle = new Bundle();
        // The fixed Referer and X-IN-APP headers are added first. Headers added with putHeader are
        // written afterwards, so one with the same key replaces the fixed value.
        bundle.putString("Referer", "http://www.winestore.example");
        bundle.putString("X-IN-APP", "true");
        if (this.headers != null && !this.headers.isEmpty()) {
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                bundle.putString((String) entry.getKey(), (String) entry.getValue());
            }
        }
        build.a.putExtra("com.android.browser.headers", bundle);
        if (this.intentFlags != null) {
            // setFlags replaces all of the intent's flags rather than adding to them.
            build.a.setFlags(this.intentFlags.intValue());
        }
        // confirmAndOpen checks that url is set before reaching this point; when openCustomTab is
        // called directly, the field is parsed as it stands.
        build.a.setData(Uri.parse(this.url));
        Intent intent = build.a;
        ContextCompat.startActivity(this.context, intent, null);
    }

    public final void setUrl(String url) {
        new Date();
        this.url = url;
        // Clears flags left over from a previous URL. headers are not cleared, so they carry over
        // to the next URL.
        this.intentFlags = null;
    }

    public final void unbindService() {
        if (this.context != null && this.serviceConnection != null) {
            try {
                // Exceptions are swallowed, for example when the service was never bound, so
                // calling this method again is harmless.
                this.context.unbindService(this.serviceConnection);
            } catch (Exception ignored) {
            }
        }
    }

    public final void confirmAndOpen() {
        // When no URL has been set, nothing is shown.
        if (this.url != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(R.string.you_are_about_to_leave_soltator);
            builder.setMessage(R.string.when_buying_from_external_shops_message);
            builder.setPositiveButton(this.context.getString(R.string.proceed), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    openCustomTab();
                }
            });
            // The cancel button relies on the dialog's own dismissal; only the proceed button
            // opens the tab.
            builder.setNegativeButton(this.context.getString(R.string.cancel), new CancelClickListener());
            builder.show();
        }
    }
}
