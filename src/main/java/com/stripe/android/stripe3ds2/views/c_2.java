package com.stripe.android.stripe3ds2.views;

import android.view.View;

import app.profile.ProfileAdapter;

import androidx.fragment.app.FragmentActivity;

import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.activities.AddressFinderActivity;

import app.checkout2.CheckoutAddressBinder;
import com.soltator.activities.UnmatchedPreviewActivity;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public c_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 18:
                // The address finder's "use my location" looks the address up where the user is.
                ((AddressFinderActivity) target).locationHelper.requestLocation();
                break;
            case 20: {
                // The checkout's delivery instructions row asks for the instructions.
                CheckoutAddressBinder binder = (CheckoutAddressBinder) target;
                AddDeliveryInstructionsDialogFragment.newInstance(binder.addressData != null ? binder.addressData.deliveryInstructions : null)
                        .show(((FragmentActivity) binder.activity).getSupportFragmentManager(), AddDeliveryInstructionsDialogFragment.class.getSimpleName());
                break;
            }
            case 9:
                // The unmatched preview's retake button takes the photo again.
                ((UnmatchedPreviewActivity) target).retakePhoto();
                break;
            case 23: {
                // The profile's ratings open: the signed-in user's own list, or another user's rated wines.
                ProfileAdapter adapter = ((ProfileAdapter.ProfileHeaderHolder) target).adapter;
                ProfileAdapter.startActivityWithFabTransition(adapter, app.user.BackendUserStore.isCurrentUser(adapter.user)
                        ? new android.content.Intent(view.getContext(), com.soltator.activities.RatingListActivity.class)
                        : new android.content.Intent(view.getContext(), com.soltator.activities.RatedWinesActivity.class).putExtra("arg_user_id", adapter.user.getId().longValue()));
                break;
            }
            case 27:
                // The welcome header's rate button scans a wine's label.
                app.navigation.ActivityLauncher.startCapture(((app.feed.WelcomeHeaderItem) target).activity, app.camera.CameraMode.SINGLE);
                break;
            case 28: {
                // The cart's checkout button starts the checkout of this cart.
                com.soltator.elbevik.ShoppingCartFragment2 fragment = (com.soltator.elbevik.ShoppingCartFragment2) target;
                app.checkout2.CheckoutNavigator.startCheckout(fragment.getActivity(), fragment.cart);
                break;
            }
            case 11: {
                // Registering with Google.
                com.soltator.activities.WhyNotRegisterActivity activity = (com.soltator.activities.WhyNotRegisterActivity) target;
                app.misc.SocialLoginHelper.login(activity, activity);
                break;
            }
            case 25: {
                // A merchant's search that found nothing searches all wines instead.
                app.profile.SearchAllSoltatorFragment2 fragment = (app.profile.SearchAllSoltatorFragment2) target;
                fragment.merchant = null;
                app.profile.SearchAllSoltatorFragment2.performSearch(fragment);
                break;
            }
            case 15:
                // The similar wines' last card shows them all.
                ((app.solbenor.SimilarWinesBinder.SimilarWinesAdapter) target).binder.showAllSimilarWines();
                break;
            default:
                break;
        }
    }
}
