// Stand-in for the locale library's entry point (the library is not served): the app's locale, kept in
// a store, applied to the application and to each activity.
package oq;

import android.content.Context;

import java.util.Locale;

public final class a_2 {
    public static final Locale d = Locale.ENGLISH;
    public static a_2 e;

    /** The system's locale, followed while the store says so. */
    public Locale a;
    public final pq.b_2 b;
    public final fg.c_2 c;

    public a_2(pq.b_2 store, fg.c_2 delegate) {
        this.b = store;
        this.c = delegate;
        this.a = Locale.getDefault();
    }

    public static a_2 a() {
        if (e == null) {
            throw new IllegalStateException("Locale library is not initialized");
        }
        return e;
    }

    /** The locale the app shows. */
    public Locale c() {
        return b.getLocale();
    }

    public void d(Context context, Locale locale) {
        b.c(locale);
        c.a(context, locale);
    }

    public void e(Context context, String language) {
        f(context, language, "");
    }

    public void f(Context context, String language, String country) {
        b.b(false);
        d(context, new Locale(language, country));
    }

    /** Applies the app's locale to a context, as activities are created. */
    public void g(Context context) {
        c.a(context, c());
    }

    /** The system's locale changed: followed when the store says so, otherwise the app's stays. */
    public void h(Context context, Locale systemLocale) {
        a = systemLocale;
        if (b.a()) {
            d(context, systemLocale);
        } else {
            g(context);
        }
    }
}
