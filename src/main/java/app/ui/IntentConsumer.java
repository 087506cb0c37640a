/*
 * Consumer with two behaviours chosen by action: 0 and 1 start the received Intent from the splash
 * activity, while any other value takes each received string as a query parameter name and, for
 * names starting with utm, copies that parameter's value from the held intent's data URI into
 * Analytics.campaignParameters.
 */
package app.ui;

import android.content.Intent;

import com.soltator.activities.SplashActivity;

import java.util.function.Consumer;

import app.analytics.event.Analytics;

public final class IntentConsumer implements Consumer {
    public final int action;
    public final Object payload;

    public IntentConsumer(Object payload, int action) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void accept(Object param) {
        switch (action) {
            case 0:
            case 1:
                ((SplashActivity) payload).startActivity((Intent) param);
                break;
            default:
                Intent intent = (Intent) payload;
                String key = (String) param;
                // Keep utm campaign parameters from the launch URI
                if (key.startsWith("utm")) {
                    Analytics.campaignParameters.put(key, intent.getData().getQueryParameter(key));
                }
                break;
        }
    }
}
