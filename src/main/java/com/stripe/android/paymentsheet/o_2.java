package com.stripe.android.paymentsheet;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.soltator.activities.NotificationsActivity;
import app.checkout2.MerchantHeaderHolder;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class o_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public o_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 9: {
                // "Turn on notifications" opens the system's notification settings of this app.
                NotificationsActivity activity = (NotificationsActivity) target;
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
                break;
            }
            case 25:
                // The order confirmation's "Add to cellar" puts the order's bottles in the cellar.
                ((com.soltator.checkout.activities.OrderConfirmationActivity) target).addBottlesToCellar();
                break;
            case 26:
                // The checkout's "Continue with …" (the method still lacks details) opens the
                // delivery address, from which the billing details follow.
                ((com.soltator.checkout.activities.OrderSummaryBaseActivity) target).orderViews.launchAddressEditor();
                break;
            case 29:
                // The own profile's onboarding progress bar opens the onboarding steps.
                ((app.profile.UserProfileFragment) target).showOnboardingSheet();
                break;
            case 27:
                // The merchant's terms and conditions open in the browser.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(((MerchantHeaderHolder) target).cart.merchant.tos_url)));
                break;
            case 28:
                // The census's cancel button cancels the dialog, as back does.
                ((androidx.fragment.app.DialogFragment) target).getDialog().cancel();
                break;
            case 18:
                // Registering by email opens the new account screen.
                ((android.app.Activity) target).startActivity(new Intent((android.app.Activity) target, com.soltator.activities.CreateNewAccountActivity.class));
                break;
            case 11: {
                // The search's collapsed view button shows the results in the collapsed
                // presentation.
                com.soltator.activities.SearchWineActivity activity = (com.soltator.activities.SearchWineActivity) target;
                activity.switchPresentation(activity.collapsedViewButton, app.search2.SearchPresentation.Mode.COLLAPSED);
                break;
            }
            case 20: {
                // The first recommended place becomes the review's place.
                app.ui.adapters.ReviewAdapter adapter = (app.ui.adapters.ReviewAdapter) target;
                adapter.selectPlace(adapter.recommendedPlaceIds.get(0));
                break;
            }
            case 14:
                // Signing in with Facebook.
                ((com.soltator.activities.SignInActivity) target).startFacebookLogin(false);
                break;
            case 10:
                // The showcase's "Try us out" goes on without an account, as the last slide's
                // "continue without account" does.
                ((com.soltator.activities.ProductShowcaseActivity) target).onNoAccountClicked();
                break;
            case 15: {
                // The unmatched label is sent for manual matching: the label's page opens, awaiting
                // the experts' match, and this screen closes.
                com.soltator.activities.UnmatchedPreviewActivity activity = (com.soltator.activities.UnmatchedPreviewActivity) target;
                ((services.AppComponent) services.ServiceLocator.getEntryPoint(activity.getApplicationContext(), services.AppComponent.class))
                        .getActionDispatcher().dispatch(new app.jobs2.VintageSelectedEvent(activity.userVintage, false, true));
                app.navigation.ActivityLauncher.openLabelScan(activity, activity.userVintage.getLabelScan(), activity.userVintage, null, null);
                activity.supportFinishAfterTransition();
                break;
            }
            case 23: {
                // The picture on the user's own review of the wine (the wine log) opens their profile.
                Intent intent = new Intent();
                intent.setClassName(view.getContext(), "com.soltator.profile.UserProfileActivity");
                intent.putExtra("arg_user_id", com.soltator.CoreApplication.getCurrentUserId());
                view.getContext().startActivity(intent);
                break;
            }
            case 12: {
                // The internal tools' Club button opens club 1, whose box their Box content button shows.
                android.app.Activity activity = (android.app.Activity) target;
                activity.startActivity(new Intent(activity, com.soltator.elbevik.activities.IxdaTixMainActivity.class).putExtra("wine_club_id", 1L));
                break;
            }
            default:
                break;
        }
    }
}
