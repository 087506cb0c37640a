package com.stripe.android.googlepaylauncher;

import androidx.lifecycle.Observer;

import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.fragments.QuantityPickerBottomSheet;

import soltator.web.app.R;

import app.state.LoadState;

/**
 * Observers of the app's screens; the action picks the handler for the given target.
 */
public final class d_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public d_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 18: {
                // The add-to-cart request: progress while it runs; once added the sheet closes
                // (its dismissal finishes the host); a failure shows the sheet's error message.
                QuantityPickerBottomSheet sheet = (QuantityPickerBottomSheet) target;
                if (value == LoadState.RUNNING) {
                    sheet.binding.progressBar.animate().alpha(1f);
                } else if (value == LoadState.SUCCESSFUL) {
                    sheet.dismiss();
                } else if (value == LoadState.FAILED) {
                    sheet.binding.progressBar.animate().alpha(0f);
                    if (sheet.errorText == null) {
                        sheet.errorText = sheet.getString(R.string.oops_error);
                    }
                    sheet.showErrorMessage();
                }
                break;
            }
            case 20: {
                // The order history shows its progress while the first page loads, and its retry
                // view when loading failed.
                OrderHistoryActivity activity = (OrderHistoryActivity) target;
                if (value == LoadState.RUNNING) {
                    activity.showProgress();
                } else if (value == LoadState.FAILED) {
                    activity.hideProgress();
                    activity.viewFlipper.setDisplayedChild(1);
                }
                break;
            }
            default:
                break;
        }
    }
}
