// Stands in for appcompat's obfuscated PopupMenu: its menu shows through appcompat's MenuPopupHelper, as PopupMenu does.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.e_2;

public class b0_2 {
    public final Context context;
    public final View anchor;
    public final int gravity;
    public final e_2 b;
    public a_2 d;

    public b0_2(Context context, View anchor, int gravity) {
        this.context = context;
        this.anchor = anchor;
        this.gravity = gravity;
        this.b = new e_2(context);
    }

    /** The inflater for the popup's menu. */
    public MenuInflater a() {
        return new SupportMenuInflater(context);
    }

    /** Shows the menu at the anchor; a picked item goes to the listener d. */
    public void b() {
        b.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
                return d != null && d.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(@NonNull MenuBuilder menu) {
            }
        });
        MenuPopupHelper helper = new MenuPopupHelper(context, b, anchor);
        helper.setGravity(gravity);
        helper.show();
    }

    public interface a_2 {
        boolean onMenuItemClick(MenuItem item);
    }
}
