/*
 * Wraps a ViewFlipper-rooted screen with a ListView, a second ViewFlipper and a nested
 * OfflineScreenBinding, stored under wider types such as ViewGroup, View and Object.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.databinding.OfflineScreenBinding;

public final class FlipperBinding implements ViewBinding {
    // Which layout variant this binding holds; decides the root's type
    public final int variant;
    @NonNull
    public final ViewGroup flipper;
    @NonNull
    public final ViewGroup secondaryFlipper;
    /**
     * Typed Object although the constructor accepts only an OfflineScreenBinding, so readers must
     * cast it back.
     */
    public final Object offlineBinding;
    public final View list;

    public FlipperBinding(@NonNull ViewFlipper flipper, @NonNull ListView list,
                          @NonNull OfflineScreenBinding offlineBinding,
                          @NonNull ViewFlipper secondaryFlipper) {
        this.variant = 0;
        this.flipper = flipper;
        this.list = list;
        this.offlineBinding = offlineBinding;
        this.secondaryFlipper = secondaryFlipper;
    }


    @Override
    @NonNull
    public View getRoot() {
        // The sole constructor fixes variant at 0, so this returns the flipper as a ViewFlipper.
        switch (variant) {
            case 0:
                return (ViewFlipper) flipper;
            default:
                return (ConstraintLayout) flipper;
        }
    }
}
