/*
 * Holds two FloatingActionMenu references set by the constructor; the primary menu doubles as the
 * binding's root view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.FloatingActionMenu;

public final class FloatingMenuBinding implements ViewBinding {
    @NonNull
    public final FloatingActionMenu primaryMenu;

    @NonNull
    public final FloatingActionMenu secondaryMenu;

    public FloatingMenuBinding(@NonNull FloatingActionMenu primaryMenu,
                               @NonNull FloatingActionMenu secondaryMenu) {
        this.primaryMenu = primaryMenu;
        this.secondaryMenu = secondaryMenu;
    }

    @Override
    @NonNull
    public View getRoot() {
        // secondaryMenu is not returned here, so code that sees only the root must reach it
        // through its field.
        return primaryMenu;
    }

}
