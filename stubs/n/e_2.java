// Stands in for androidx.browser's obfuscated CustomTabsIntent, handing on to androidx.browser.
package n;

import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;

public final class e_2 {
    /** The intent that opens the tab. */
    public final Intent a;

    public e_2(Intent intent) {
        this.a = intent;
    }

    /** The builder: extras go on a, toolbar colours on b. */
    public static final class a_2 {
        public final Intent a = new Intent();
        public final Colors b = new Colors();

        public a_2(Object session) {
        }

        public e_2 a() {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            if (b.a != 0) {
                builder.setToolbarColor(b.a);
            }
            if (b.b != 0) {
                builder.setSecondaryToolbarColor(b.b);
            }
            Intent intent = builder.build().intent;
            intent.putExtras(a);
            return new e_2(intent);
        }
    }

    /** The toolbar colour (a) and the secondary toolbar colour (b). */
    public static final class Colors {
        public int a;
        public int b;
    }
}
