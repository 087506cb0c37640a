/*
 * Gives the smart order values screen typed references to its date and time pickers, type spinner,
 * weight field and two buttons. The constructor stores each view unchanged, and getRoot returns
 * the outer ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the smart order values screen: the interaction date and time, the band type, its
 * weight, and the update and reset buttons.
 */
public final class ActivitySmartOrderChangeValuesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final DatePicker datePicker;
    public final Button resetSmartOrder;
    public final Spinner spinner;
    public final TimePicker timePicker;
    public final Button update;
    public final EditText weight;

    /**
     * Arguments bind by position; resetSmartOrder and update are both Buttons, so passing them in
     * the wrong order compiles but wires each field to the other button.
     */
    public ActivitySmartOrderChangeValuesBinding(ConstraintLayout root, DatePicker datePicker, Button resetSmartOrder,
            Spinner spinner, TimePicker timePicker, Button update, EditText weight) {
        this.root = root;
        this.datePicker = datePicker;
        this.resetSmartOrder = resetSmartOrder;
        this.spinner = spinner;
        this.timePicker = timePicker;
        this.update = update;
        this.weight = weight;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
