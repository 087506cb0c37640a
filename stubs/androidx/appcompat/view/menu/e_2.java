// Stands in for appcompat's obfuscated MenuBuilder, the menu of a popup menu.
package androidx.appcompat.view.menu;

import android.content.Context;

public class e_2 extends MenuBuilder {
    public e_2(Context context) {
        super(context);
    }
}
