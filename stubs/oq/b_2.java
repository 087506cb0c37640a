// Stand-in for the locale library's activity hook: each new activity gets the app's locale.
package oq;

import android.app.Activity;

public final class b_2 {
    public final a_2 a;

    public b_2(a_2 provider) {
        this.a = provider;
    }

    public void a(Activity activity) {
        a.g(activity);
    }
}
