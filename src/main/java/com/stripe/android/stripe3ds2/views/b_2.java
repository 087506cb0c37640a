package com.stripe.android.stripe3ds2.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.profile.ProfileAdapter;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.SignInRecoveryActivity;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public b_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 3:
                // Signing in needs an account: the new account screen opens.
                ((Activity) target).startActivity(new Intent((Activity) target, CreateNewAccountActivity.class));
                break;
            case 4:
            {
                // A forgotten password is reset by mail from the new password screen, for the email
                // typed so far.
                SignInRecoveryActivity activity = (SignInRecoveryActivity) target;
                activity.startActivity(new Intent(activity, NewPasswordActivity.class)
                        .putExtra("email", activity.emailTextInputLayout.getEditText().getText().toString()));
                break;
            }
            case 17: {
                // The shipping address form's continue: the backend checks the entered address
                // first; the screen goes on to billing once it finds nothing missing.
                com.soltator.checkout.activities.DeliveryAddressActivity activity = (com.soltator.checkout.activities.DeliveryAddressActivity) target;
                activity.api.validateAddress(activity.country, "shipping", activity.checkoutHelper.getFieldValues())
                        .enqueue(new app.checkout2.ShippingInfoCallback(activity.checkoutHelper, activity.cart != null ? activity.cart.id : null));
                break;
            }
            case 26:
                // The story's overflow button shows its menu.
                ((PopupMenu) target).show();
                break;
            case 7:
                // A tap outside the translation popover closes it.
                ((Activity) target).finish();
                break;
            case 8:
                // The unmatched preview's long retake button takes the photo again.
                ((com.soltator.activities.UnmatchedPreviewActivity) target).retakePhoto();
                break;
            case 25:
                // The survey take-over's close button closes the take-over.
                ((androidx.fragment.app.Fragment) target).requireActivity().supportFinishAfterTransition();
                break;
            case 2:
                // A logged-out user's register prompt under the comments opens the registration.
                ((Activity) target).startActivity(new Intent((Activity) target, com.soltator.activities.RegisterActivity.class));
                break;
            case 22: {
                // The profile's wishlist open: the signed-in user's own list, or another user's wishlist.
                ProfileAdapter adapter = ((ProfileAdapter.ProfileHeaderHolder) target).adapter;
                ProfileAdapter.startActivityWithFabTransition(adapter, app.user.BackendUserStore.isCurrentUser(adapter.user)
                        ? new Intent(view.getContext(), com.soltator.activities.MyWishlistActivity.class)
                        : new Intent(view.getContext(), com.soltator.activities.WishListedWinesActivity.class).putExtra("arg_user_id", adapter.user.getId().longValue()));
                break;
            }
            case 9: {
                // Signing in again with Facebook; the button comes back with the answer.
                com.soltator.activities.WelcomebackActivity activity = (com.soltator.activities.WelcomebackActivity) target;
                activity.facebookRegistrationLayout.setEnabled(false);
                activity.startFacebookLogin(false);
                break;
            }
            case 24:
                // "Try a new search" empties the search for the next query.
                app.profile.SearchAllSoltatorFragment2.resetSearch((app.profile.SearchAllSoltatorFragment2) target);
                break;
            case 19:
                // The checkout's address row opens the delivery address form, to change where to deliver.
                ((app.checkout2.CheckoutAddressBinder) target).launchAddressEditor();
                break;
            case 29:
                // A style, region or grape page's "Explore this" opens explore results of it, as its search button does.
                ((app.browse.UppDetailBaseActivity) target).loadData();
                break;
            case 10:
                // A social row of the review's actions turns its switch, as the switch itself does.
                ((app.ui.adapters.ReviewAdapter.SocialViewHolder) target).binding.postSwitch.toggle();
                break;
            default:
                break;
        }
    }
}
