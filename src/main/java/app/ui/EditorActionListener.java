/*
 * Editor action listener serving two unrelated text fields, chosen by mode. Mode 0 treats the
 * target as the test activity, reads its field as a long activity id, saves it to the wine list
 * preferences and opens the comment feed with it; any other mode treats the target as a coupon
 * controller and clicks its apply button when the keyboard's Done action fires.
 */
package app.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.SecretTestActivity;

import app.checkout2.CouponController;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final Object target;

    public EditorActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            case 0:
                SecretTestActivity activity = (SecretTestActivity) target;
                Intent intent = new Intent(activity, CommentFeedActivity.class);
                long activityId;
                // Empty or non-numeric text ends here with the event consumed and nothing saved or
                // started.
                try {
                    activityId = Long.parseLong(activity.binding.activityId.getText().toString());
                } catch (NumberFormatException e) {
                    return true;
                }
                CoreApplication.instance.getWineListPreferences().edit().putLong("activity_id", activityId).apply();
                intent.putExtra("activity_id", activityId);
                activity.startActivity(intent);
                return true;
            default:
                CouponController controller = (CouponController) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    controller.applyPromoCode.performClick();
                    return true;
                }
                // Returning false for other actions leaves them to the default handling.
                return false;
        }
    }
}
