package com.facebook;

import android.view.View;

import app.profile.ProfileAdapter;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.DeliveryAddressActivity;

import app.checkout2.CheckoutAddressBinder;
import app.misc.MessageUtils;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public f_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 7:
                // The menu's label entry scans a wine label.
                ((BaseFragmentActivity) target).launchCamera(view);
                break;
            case 9: {
                // The comment screen's mention button starts a mention, once the user may comment.
                com.soltator.activities.CommentFeedActivity activity = (com.soltator.activities.CommentFeedActivity) target;
                app.misc.ActivityResultHelper.execute(activity, new app.dispatch2.CallbackAdapter(activity, 7));
                break;
            }
            case 20: {
                // The "more" control of a folded text shows the whole text, once.
                app.solbenor.ExpandableTextListener listener = (app.solbenor.ExpandableTextListener) target;
                listener.textView.setMaxLines(Integer.MAX_VALUE);
                listener.moreView.setVisibility(View.GONE);
                listener.expandLayout.setOnClickListener(null);
                break;
            }
            case 23:
                // The shipping form's delivery instructions field asks for the instructions.
                AddDeliveryInstructionsDialogFragment.newInstance(((DeliveryAddressActivity) target).addressDetails.deliveryInstructions)
                        .show(((DeliveryAddressActivity) target).getSupportFragmentManager(), AddDeliveryInstructionsDialogFragment.class.getSimpleName());
                break;
            case 25:
                // The checkout's 3-D Secure row tells what the card's bank may ask.
                MessageUtils.showMessageResource(((CheckoutAddressBinder) target).activity, R.string.three_ds_info);
                break;
            case 13:
                // The profile onboarding's close button closes it.
                ((android.app.Activity) target).finish();
                break;
            case 15:
                // The test screen's stream activity button opens the activity typed above, as its
                // field's done key does.
                new app.ui.EditorActionListener(target, 0).onEditorAction(null, android.view.inputmethod.EditorInfo.IME_ACTION_DONE, null);
                break;
            case 26:
                // The profile's orders open.
                ProfileAdapter.startActivityWithFabTransition(((ProfileAdapter.ProfileHeaderHolder) target).adapter,
                        new android.content.Intent(view.getContext(), com.soltator.elbevik.activities.OrderHistoryActivity.class));
                break;
            case 17: {
                // The unmatched label's search picks its wine from the list; the pick comes back
                // as the wine search result (request 5).
                com.soltator.activities.UnmatchedPreviewActivity activity = (com.soltator.activities.UnmatchedPreviewActivity) target;
                android.content.Intent intent = new android.content.Intent(activity, com.soltator.activities.WineListForChangeWine.class);
                intent.putExtra("LOCAL_USER_VINTAGE_ID", activity.userVintage.getLocal_id());
                intent.putExtra("local_label_id", activity.userVintage.getLabelScan().getLocal_id());
                intent.putExtra("ARG_HANDLE_VINTAGE_MASK", true);
                activity.startActivityForResult(intent, 5);
                break;
            }
            case 16:
                // The smart order values screen's reset starts smart ordering over: one row a band,
                // each at weight 0.
                android.support.v4.media.b_2.n(((android.app.Activity) target), "smart_ordering_initialized", false);
                app.misc.SmartOrderManager.initSmartOrdering();
                break;
            default:
                break;
        }
    }
}
