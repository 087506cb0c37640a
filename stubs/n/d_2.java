// Stands in for androidx.browser's obfuscated CustomTabsClient, handing on to androidx.browser.
package n;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

public final class d_2 {
    public final CustomTabsClient client;

    public d_2(CustomTabsClient client) {
        this.client = client;
    }

    /** bindCustomTabsService */
    public static boolean a(Context context, String packageName, g_2 connection) {
        return CustomTabsClient.bindCustomTabsService(context, packageName, connection);
    }

    /** warmup */
    public boolean b() {
        return client.warmup(0L);
    }
}
