package com.stripe.android;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.activities.EditorialTakeOverActivity;
import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.activities.MainActivity2;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import java.util.ArrayList;
import java.util.List;

import app.misc.MessageUtils;
import app.misc.NetworkResult;
import app.profile.UserProfileFragment;
import app.state.LoadState;

import soltator.web.app.R;

/**
 * Observers of the app's screens; the action picks the handler for the given target.
 */
public final class c_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public c_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 9:
                // The engagement card's mask stays over the club until its overall rating arrives.
                ((EngagementClubRatingActivity) target).binding.bottomMask.setVisibility(value != null ? View.GONE : View.VISIBLE);
                break;
            case 10: {
                // The launch's editorial take-over opens over the home screen.
                MainActivity2 activity = (MainActivity2) target;
                if (value instanceof NetworkResult.Success) {
                    ContentWidget widget = (ContentWidget) ((NetworkResult.Success) value).getBody();
                    if (widget != null && widget.type == ContentWidget.CampaignType.editorial_card_take_over) {
                        Intent intent = new Intent(activity, EditorialTakeOverActivity.class);
                        intent.putExtra("content_widget", widget);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case 14: {
                // The address finder lists the addresses found for the query.
                AddressFinderActivity activity = (AddressFinderActivity) target;
                activity.adapter.addresses = value != null ? (List<AddressWSPayload>) value : new ArrayList<>();
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 16: {
                // A rating given turns the prompt into editing the review.
                DecimalRatingFragment fragment = (DecimalRatingFragment) target;
                if (value != null && ((Number) value).floatValue() > 0) {
                    fragment.binding.whatDoYouThink.setText(R.string.edit_your_review);
                }
                break;
            }
            case 18:
                // The refreshed user replaces the profile's and the profile follows.
                ((UserProfileFragment) target).user = (com.soltator.databasemanager.vivinomodels.User) value;
                ((UserProfileFragment) target).scheduleUpdate();
                break;
            case 17:
                // The profile's data changed: the profile is bound again.
                ((UserProfileFragment) target).bindUserProfile();
                break;
            case 21:
                // The club presentation tells when its status could not be loaded.
                if (value == LoadState.FAILED) {
                    MessageUtils.showMessageResource((IxdaTixPresentationActivity) target, R.string.something_went_wrong_please_try_again_later);
                }
                break;
            case 19: {
                // The quantity picker's address format has come: where Google Pay may pay and has a
                // card ready, the picker offers its button.
                com.soltator.fragments.QuantityPickerBottomSheet sheet = (com.soltator.fragments.QuantityPickerBottomSheet) target;
                if (value != null && app.checkout2.GooglePayHelper.isPaymentMethodAllowed(sheet.shippingCountry)) {
                    app.checkout2.GooglePayHelper.getInstance().checkReadyToPay(sheet.requireActivity(), new com.soltator.fragments.GooglePayClickListener(sheet, Boolean.TRUE));
                }
                break;
            }
            default:
                break;
        }
    }
}
