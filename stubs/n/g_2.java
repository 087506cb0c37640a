// Stands in for androidx.browser's obfuscated CustomTabsServiceConnection, handing on to androidx.browser.
package n;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public abstract class g_2 extends CustomTabsServiceConnection {
    public abstract void onCustomTabsServiceConnected(ComponentName name, d_2 client);

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        onCustomTabsServiceConnected(name, new d_2(client));
    }
}
