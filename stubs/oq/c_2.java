// Stand-in for the locale library's configuration hook: a system locale change reaches the application.
package oq;

import android.content.Context;
import android.content.res.Configuration;

public final class c_2 {
    public final a_2 a;
    public final Context b;

    public c_2(a_2 provider, Context application) {
        this.a = provider;
        this.b = application;
    }

    public void a(Configuration configuration) {
        a.h(b, configuration.getLocales().get(0));
    }
}
