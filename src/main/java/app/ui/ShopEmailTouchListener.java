/*
 * Touch listener for the shop email field that hides the shop name clear button and shows the
 * email clear button only while the email field has text. Returning false leaves the touch to the
 * field, so its own focus and cursor handling still run.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public final class ShopEmailTouchListener implements View.OnTouchListener {
    public final AddOnlineShopActivity activity;

    public ShopEmailTouchListener(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        activity.shopNameClearButton.setVisibility(View.GONE);
        if (activity.shopEmailInput.getText().toString().length() > 0) {
            activity.shopEmailClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.shopEmailClearButton.setVisibility(View.GONE);
        }
        return false;
    }
}
