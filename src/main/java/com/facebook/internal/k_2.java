package com.facebook.internal;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.elbevik.activities.IxdaTixPresentationActivity;

import app.camera.CameraMode;
import app.navigation.ActivityLauncher;
import android.content.Intent;
import android.net.Uri;
import app.checkout2.CouponController;
import app.checkout2.MerchantHeaderHolder;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class k_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public k_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                // The close button of the average rating screen.
                ((Activity) target).finishAfterTransition();
                break;
            case 5: {
                // The menu's wine list entry scans a restaurant's wine list.
                BaseFragmentActivity activity = (BaseFragmentActivity) target;
                activity.floatingActionMenu.close(true);
                ActivityLauncher.startCapture(activity, CameraMode.WINE_LIST);
                break;
            }
            case 28: {
                // The presentation's "tell me more" scrolls on to the next page.
                RecyclerView list = (RecyclerView) ((IxdaTixPresentationActivity) target).binding.list;
                list.smoothScrollToPosition(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() + 1);
                break;
            }
            case 11: {
                // The internal test screen's push button posts a plain test notification under the
                // screen's random id.
                com.soltator.activities.SecretTestActivity activity = (com.soltator.activities.SecretTestActivity) target;
                android.os.Bundle data = new android.os.Bundle();
                data.putString("id", String.valueOf(activity.randomId));
                activity.sendNotification(data);
                break;
            }
            case 23:
                // The feed's onboarding card's Gmail entry opens the friends search on the Gmail
                // contacts, as its Facebook and Twitter entries open theirs.
                ((app.feed.OnboardingItem) target).openFindFriends("LAUNCH_GMAIL_CONTACTS");
                break;
            case 13:
                // The unmatched preview's cancel button closes the preview.
                ((Activity) target).finish();
                break;
            case 17:
                // The merchant's impressum opens in the browser.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((MerchantHeaderHolder) target).cart.merchant.impressum_url)));
                break;
            case 18: {
                // The cart's apply button applies the promo code typed in.
                CouponController controller = (CouponController) target;
                controller.applyCoupon(controller.promoCodeInput.getText().toString(), false);
                break;
            }
            case 10: {
                // The search's basic view button shows the results in the basic presentation.
                com.soltator.activities.SearchWineActivity activity = (com.soltator.activities.SearchWineActivity) target;
                activity.switchPresentation(activity.basicViewButton, app.search2.SearchPresentation.Mode.BASIC);
                break;
            }
            case 19: {
                // The quantity picker's "change" gives the cart item its new bottle count; the
                // sheet closes once the cart answers (the cart shows it when it is back in front).
                final com.soltator.fragments.QuantityPickerBottomSheet sheet = (com.soltator.fragments.QuantityPickerBottomSheet) target;
                app.misc.AddressValidator.addCartItem(sheet.requireActivity(), new app.misc.AddressValidator.CartActionCallback() {
                    @Override
                    public void onCartLoaded(com.soltator.restmanager.vivinomodels.CartBackend cart) {
                        sheet.dismiss();
                    }

                    @Override
                    public void showProgress() {
                        sheet.binding.progressBar.animate().alpha(1f);
                    }

                    @Override
                    public void hideProgress() {
                        sheet.binding.progressBar.animate().alpha(0f);
                    }
                }, sheet.cartBackend.id, sheet.cartItemBackend, sheet.checkoutPriceBackend, sheet.bottleCount);
                break;
            }
            case 25:
                // The explore picture of a style, region or grape page opens explore results of it, as its title does.
                ((app.browse.UppDetailBaseActivity) target).loadData();
                break;
            default:
                break;
        }
    }
}
