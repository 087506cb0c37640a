/*
 * Holds the views of one questionnaire step as final fields that the constructor sets once;
 * getRoot returns the top layout for attaching. The four answer views share one Group, so a caller
 * can show or hide all the choices together while the SpannableTextView message is handled on its
 * own.
 */
package ao;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.SpannableTextView;

/**
 * The views of the questionnaire's alternative style step: its message and the four answers
 * (never, rarely, sometimes, often).
 */
public final class SummaryTabsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final Group groupChoices;
    public final SpannableTextView message;
    public final TextView never;
    public final TextView often;
    public final TextView rarely;
    public final TextView sometimes;

    /**
     * After the group and the message, the answers come in alphabetical order: never, often,
     * rarely, sometimes. Swapping two TextViews here still compiles but puts each answer on the
     * wrong view.
     */
    public SummaryTabsBinding(ConstraintLayout root, Group groupChoices, SpannableTextView message, TextView never, TextView often,
            TextView rarely, TextView sometimes) {
        this.root = root;
        this.groupChoices = groupChoices;
        this.message = message;
        this.never = never;
        this.often = often;
        this.rarely = rarely;
        this.sometimes = sometimes;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
