/*
 * Text watcher for the add-online-shop form. On every edit it hides the error view. It enables
 * submit and shows the clear button only while the shop name has non-blank text.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.AddOnlineShopActivity;

public final class OnlineShopTextWatcher
implements TextWatcher {
    public final AddOnlineShopActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.activity.errorView.setVisibility(8);
        // It reads the shop name field instead of the passed Editable and trims it, so a name made
        // only of spaces counts as empty.
        if (this.activity.shopNameInput.getText().toString().trim().length() > 0) {
            this.activity.submitButton.setEnabled(true);
            this.activity.shopNameClearButton.setVisibility(0);
            return;
        }
        this.activity.submitButton.setEnabled(false);
        this.activity.shopNameClearButton.setVisibility(8);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public OnlineShopTextWatcher(AddOnlineShopActivity addOnlineShopActivity) {
        this.activity = addOnlineShopActivity;
    }
}
