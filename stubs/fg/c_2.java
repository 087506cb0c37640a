// Stand-in for Kotlin's null and equality checks under the name the app calls, merged with the locale
// library's delegate that applies a locale to a context's resources.
package fg;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;
import java.util.Objects;

public final class c_2 {
    public static void b0(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean N(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Makes the locale the default and the one the context's resources use. */
    public void a(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Context application = context.getApplicationContext();
        if (application != null && application != context) {
            Resources appResources = application.getResources();
            Configuration appConfiguration = new Configuration(appResources.getConfiguration());
            appConfiguration.setLocale(locale);
            appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
        }
    }
}
