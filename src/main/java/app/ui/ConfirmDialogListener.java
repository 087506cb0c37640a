/*
 * Acts as one button handler for several confirmation dialogs, where the kind passed to the
 * constructor decides which cast and action run on the stored target. The target must fit the
 * kind: 0 expects a NewProfileActivity, 1 a ReviewOrderActivity, 2 a DeleteAccountActivity, and
 * any other value a ReviewViewModel. A mismatched pair throws a ClassCastException when the button
 * is clicked.
 */
package app.ui;

import android.content.DialogInterface;

import com.soltator.activities.NewProfileActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.workers.DeleteReviewWorker;

import app.checkout.state.UserVintageListHolder;
import checkout.billing.ReviewOrderActivity;

import java.util.Collections;
import org.greenrobot.eventbus.EventBus;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public ConfirmDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                NewProfileActivity activity0 = (NewProfileActivity) target;
                // Turns the terms switch on, as if the user had ticked it.
                activity0.termsSwitch.setChecked(true);
                break;
            case 1:
                ReviewOrderActivity activity1 = (ReviewOrderActivity) target;
                activity1.supportFinishAfterTransition();
                break;
            case 2:
                DeleteAccountActivity activity2 = (DeleteAccountActivity) target;
                // Restarts the deletion flow at its confirm step with no extra data.
                activity2.restartWithStep(DeleteAccountActivity.Step.CONFIRM, null);
                break;
            // Deletes a review only when both the observed user vintage and its local review are
            // present; otherwise the click just dismisses the dialog.
            default:
                ReviewViewModel viewModel = (ReviewViewModel) target;
                if (viewModel.userVintage.getValue() != null) {
                    Review localReview = viewModel.userVintage.getValue().getLocal_review();
                    if (localReview != null) {
                        DeleteReviewWorker.removeReview(localReview);
                        // Posts the affected vintage as a one-item list so subscribers refresh it,
                        // then posts the removed review's local id to the view model.
                        EventBus.getDefault().post(new UserVintageListHolder(Collections.singletonList((UserVintage) viewModel.userVintage.getValue())));
                        viewModel.vintageId.postValue(localReview.getLocal_id());
                    }
                }
                // Only this branch dismisses the dialog explicitly.
                dialog.dismiss();
        }
    }
}
