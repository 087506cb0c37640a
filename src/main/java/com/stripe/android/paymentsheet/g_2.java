package com.stripe.android.paymentsheet;

import android.app.Activity;
import android.view.View;

import app.profile.ProfileAdapter;

import app.checkout2.AddressFieldKeys;
import app.checkout2.CheckoutAddressBinder;
import app.checkout2.IcePackAdapter;

import com.soltator.activities.BaseFragmentActivity;

/**
 * Click handlers of the app's screens; the action picks the handler for the given target.
 */
public final class g_2 implements View.OnClickListener {
    public final Object target;
    public final int action;

    public g_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 5:
                // The floating action button opens or closes its menu.
                ((BaseFragmentActivity) target).floatingActionMenu.toggle(true);
                break;
            case 6: {
                // The send button posts the typed comment, or saves the comment being edited.
                com.soltator.activities.CommentFeedActivity activity = (com.soltator.activities.CommentFeedActivity) target;
                String text = activity.commentInput.getText().toString().trim();
                if (!text.isEmpty()) {
                    com.soltator.retrofit.SoltatorGoRestInterface rest = app.http.AccountSession.getInstance().getRestInterface();
                    if (activity.comment != null) {
                        rest.updateActivityComment(activity.activityId, activity.comment.id, text).enqueue(new app.ui.CommentUpdateCallback(activity));
                    } else {
                        rest.postActivityComment(activity.activityId, text).enqueue(new app.ui.CommentPostCallback(activity));
                    }
                }
                break;
            }
            case 12:
                // The cross closes the translation popover.
                ((Activity) target).finish();
                break;
            case 22: {
                // The checkout's card row opens the billing screen, to change how to pay.
                CheckoutAddressBinder binder = (CheckoutAddressBinder) target;
                AddressFieldKeys.openBillingActivity(binder.activity, binder.shoppingCartToken, binder.currencyCode,
                        binder.cartBackend != null ? binder.cartBackend.id : binder.shoppingCartId, binder.addressData, binder.sourceName, false);
                break;
            }
            case 23:
                // The ice pack row's info icon tells about ice packs.
                ((IcePackAdapter) target).listener.openIcePackInfo();
                break;
            case 11: {
                // A forgotten password is reset from the new password screen, for the email typed
                // so far.
                com.soltator.activities.SignInActivity activity = (com.soltator.activities.SignInActivity) target;
                activity.startActivity(new android.content.Intent(activity, com.soltator.activities.NewPasswordActivity.class)
                        .putExtra("email", activity.emailLayout.getText().trim()));
                break;
            }
            case 13: {
                // A tap on the video shows its playback controls, or hides them when shown.
                android.widget.MediaController controller = ((com.soltator.activities.VideoPlayActivity) target).mediaController;
                if (controller.isShowing()) {
                    controller.hide();
                } else {
                    controller.show();
                }
                break;
            }
            case 28:
                // The profile's cellar open.
                ProfileAdapter.startActivityWithFabTransition(((ProfileAdapter.ProfileHeaderHolder) target).adapter,
                        new android.content.Intent(view.getContext(), com.soltator.activities.CellarListActivity.class));
                break;
            case 9:
                // The home screen's add-friends button opens the friends screen.
                ((com.soltator.activities.MainActivity2) target).openFriendsScreen();
                break;
            case 17: {
                // The own profile's "your taste profile" row opens the taste profile, as its picture does.
                app.ui.adapters.UserProfileAdapter adapter = (app.ui.adapters.UserProfileAdapter) target;
                adapter.activity.startActivity(new android.content.Intent(adapter.activity, com.soltator.elbevik.activities.UserPreferenceActivity.class));
                break;
            }
            case 14: {
                // Signing in again with Google; the button comes back with the answer.
                com.soltator.activities.WelcomebackActivity activity = (com.soltator.activities.WelcomebackActivity) target;
                activity.googleRegistrationLayout.setEnabled(false);
                app.misc.SocialLoginHelper.login(activity, activity);
                break;
            }
            case 18: {
                // The wine page's drinking window asks for the years the wine is best drunk in:
                // the user's own, or the two years before this one.
                app.solbenor.DrinkingWindowBinder binder = (app.solbenor.DrinkingWindowBinder) target;
                int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
                int startYear = year - 2;
                int endYear = year - 1;
                if (binder.userVintage != null && binder.userVintage.getDrinkingWindow() != null) {
                    startYear = binder.userVintage.getDrinkingWindow().getStart_year();
                    endYear = binder.userVintage.getDrinkingWindow().getEnd_year();
                }
                com.soltator.dialogfragments.DrinkingWindowDialogFragment.newInstance(startYear, endYear)
                        .show(binder.activity.getSupportFragmentManager(), "DrinkingWindowDialogFragment");
                app.analytics.event.Analytics.getInstance().track(app.analytics.event.Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
                break;
            }
            default:
                break;
        }
    }
}
