/*
 * Gives the special filter's code typed fields for its layout's views: naturalSwitch, wsaSwitch
 * and wsaRecyclerView, under a ConstraintLayout root. The constructor stores the views as given
 * without null checks, and getRoot returns rootView for the host to attach.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The views of fragment_filter_special.xml that the special filter binds. */
public final class SpecialFilterBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SwitchCompat naturalSwitch;
    public final RecyclerView wsaRecyclerView;
    public final SwitchCompat wsaSwitch;

    public SpecialFilterBinding(ConstraintLayout rootView, SwitchCompat naturalSwitch, RecyclerView wsaRecyclerView, SwitchCompat wsaSwitch) {
        this.rootView = rootView;
        this.naturalSwitch = naturalSwitch;
        this.wsaRecyclerView = wsaRecyclerView;
        this.wsaSwitch = wsaSwitch;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
