/*
 * Holds the views of one questionnaire step as final fields that the constructor sets once and
 * nothing reassigns. getRoot hands back the step's top layout so it can be attached. The two Group
 * fields let a caller show or hide the red, white and sparkling choices, or the other choices,
 * together instead of one view at a time.
 */
package ao;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the questionnaire's preferred style step: one choice per wine type and the
 * "other types" box.
 */
public final class PreferredStyleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final TextView dessert;
    public final TextView fortified;
    public final Group groupOthers;
    public final Group groupRedWhiteSparkling;
    public final CheckBox otherTypes;
    public final TextView red;
    public final TextView rose;
    public final TextView sparkling;
    public final TextView white;

    /**
     * Takes the views in the same order as the fields. Nothing is checked here, so a null passed
     * in only shows up when that field is used.
     */
    public PreferredStyleBinding(ConstraintLayout root, TextView dessert, TextView fortified, Group groupOthers, Group groupRedWhiteSparkling,
            CheckBox otherTypes, TextView red, TextView rose, TextView sparkling, TextView white) {
        this.root = root;
        this.dessert = dessert;
        this.fortified = fortified;
        this.groupOthers = groupOthers;
        this.groupRedWhiteSparkling = groupRedWhiteSparkling;
        this.otherTypes = otherTypes;
        this.red = red;
        this.rose = rose;
        this.sparkling = sparkling;
        this.white = white;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
