package eventstore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.support.SupportBrand;
import app.support.UserScope;
import widget.FabHost;
import yh.HelpCentreActivity;

/**
 * Opens the support pages of a brand for a user scope in the help centre; the listener hears of it.
 */
public final class UpsellingFragmentEntryPoint {
    public final SupportBrand brand;
    public final UserScope scope;
    public final Activity activity;
    public final Object listener;

    public UpsellingFragmentEntryPoint(SupportBrand brand, UserScope scope, Activity activity, Object listener) {
        this.brand = brand;
        this.scope = scope;
        this.activity = activity;
        this.listener = listener;
    }

    /** Opens the page at url for this brand and scope, with the app's addition to the page. */
    public final void open(String url, FabHost addition) {
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("brand", brand.label)
                .appendQueryParameter("scope", scope.label)
                .build();
        HelpCentreActivity.addition = addition;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri, activity, HelpCentreActivity.class));
    }
}
