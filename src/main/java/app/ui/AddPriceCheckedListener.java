/*
 * Responds to a compound button toggle by enabling the save action and by showing or hiding the
 * extra input together with its label.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.CompoundButton;

import com.soltator.activities.AddPriceActivity;

public final class AddPriceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AddPriceActivity activity;

    public AddPriceCheckedListener(AddPriceActivity addPriceActivity) {
        this.activity = addPriceActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MenuItem menuItem = this.activity.saveMenuItem;
        if (menuItem != null) {
            // Any toggle, on or off, enables save; nothing here disables it.
            menuItem.setEnabled(true);
        }
        if (isChecked) {
            this.activity.extraInput.setVisibility(0);
            this.activity.extraLabel.setVisibility(0);
            return;
        }
        // Value 8 is GONE, so the hidden views also give up their layout space; the 0 used above
        // is VISIBLE.
        this.activity.extraInput.setVisibility(8);
        this.activity.extraLabel.setVisibility(8);
    }
}
