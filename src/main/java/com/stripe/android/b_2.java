package com.stripe.android;

import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;
import com.soltator.jsonModels.Notification;
import com.soltator.settings.SettingsFragment2;

import app.misc.MessageUtils;
import app.state.LoadState;

import java.util.List;

import soltator.web.app.R;

/**
 * Observers of the app's screens; the action picks the handler for the given target.
 */
public final class b_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public b_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 9:
                // The engagement card's mask stays over the club until its wine score arrives.
                ((EngagementClubRatingActivity) target).binding.bottomMask.setVisibility(value != null ? View.GONE : View.VISIBLE);
                break;
            case 14: {
                // A failed cart request shows its message in the quantity sheet.
                QuantityPickerBottomSheet sheet = (QuantityPickerBottomSheet) target;
                sheet.errorText = value != null ? value.toString() : sheet.getString(R.string.oops_error);
                sheet.showErrorMessage();
                break;
            }
            case 17: {
                // The club preview shows its summary once loaded, and its failure message otherwise.
                IxdaTixPreviewActivity activity = (IxdaTixPreviewActivity) target;
                if (value == LoadState.SUCCESSFUL) {
                    activity.showSummary();
                } else if (value == LoadState.FAILED && activity.getFailureMessage() != null) {
                    MessageUtils.showMessage(activity, activity.getFailureMessage());
                }
                break;
            }
            case 19:
                // The user's notification settings have come: the settings show their groups.
                ((SettingsFragment2) target).showNotificationSettings((List<Notification>) value);
                break;
            default:
                break;
        }
    }
}
