/*
 * Touch listener for the shop name field that hides the email clear button and shows the name
 * clear button only when the trimmed name is not empty, so a name of only spaces keeps it hidden.
 * Returning false leaves the touch unconsumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public final class ShopNameTouchListener implements View.OnTouchListener {
    public final AddOnlineShopActivity activity;

    public ShopNameTouchListener(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        activity.shopEmailClearButton.setVisibility(View.GONE);
        if (activity.shopNameInput.getText().toString().trim().length() > 0) {
            activity.shopNameClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.shopNameClearButton.setVisibility(View.GONE);
        }
        return false;
    }
}
