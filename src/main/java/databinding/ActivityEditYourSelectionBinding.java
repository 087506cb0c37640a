/*
 * Gives the edit-your-selection screen typed references to its toolbar, list, button, texts and
 * progress overlay. The constructor stores each argument unchanged and getRoot returns the outer
 * ConstraintLayout; unlike the field, the constructor's root parameter carries no @NonNull mark.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

/**
 * The views of the edit-your-selection screen: the chosen styles, regions and grapes, its headers
 * and the button that adds more.
 */
public final class ActivityEditYourSelectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final Button button;
    public final ProgressBarFullscreenBinding progressContainer;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView txtHeader;
    public final TextView txtHint;
    public final SpannableTextView txtSubHeader;

    /**
     * Arguments bind by position; txtHeader and txtHint share the TextView type, so swapping them
     * still compiles but shows each text in the other's view.
     */
    public ActivityEditYourSelectionBinding(ConstraintLayout root, Button button, ProgressBarFullscreenBinding progressContainer,
            RecyclerView recyclerView, Toolbar toolbar, TextView txtHeader, TextView txtHint, SpannableTextView txtSubHeader) {
        this.root = root;
        this.button = button;
        this.progressContainer = progressContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.txtHeader = txtHeader;
        this.txtHint = txtHint;
        this.txtSubHeader = txtSubHeader;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
