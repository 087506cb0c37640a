/*
 * For each Product delivered, builds an UpsellingFragmentEntryPoint from the default brand and
 * user scope, the activity and a c_2 made from the activity, the product and 11. It then calls a
 * on a b_2 wrapper with the support address, as SupportUtils.openSupport does with a different
 * listener.
 */
package app.support;

import android.app.Activity;

import app.catalog.Product;
import app.rx2.Observable;

import eventstore.UpsellingFragmentEntryPoint;

public final class SupportUrlOpener implements Observable.NextListener {

    public final Activity activity;

    public SupportUrlOpener(Activity activity) {
        this.activity = activity;
    }

    @Override public final void onNext(Observable source, Object value) {
        Product product = (Product) value;

        com.facebook.share.internal.c_2 callbackFn = new com.facebook.share.internal.c_2(activity, product, 11);
        UpsellingFragmentEntryPoint fragment = new UpsellingFragmentEntryPoint(SupportBrand.DEFAULT, UserScope.DEFAULT, activity, callbackFn);
        com.facebook.appevents.ml.b_2 url = new com.facebook.appevents.ml.b_2(fragment, 16);

        url.a("https://support.winestore.example/support");
    }

}
