package androidx.appcompat.widget;

import com.soltator.ralvatix.fragments.SearchResultsCallback;

import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.ScanningWineListImageActivity2;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.restmanager.jsonModels.BingTranslate;
import com.soltator.restmanager.jsonModels.Translation;

import java.util.Collections;
import java.util.Locale;

import app.browse.ActivityResponseCallback;
import app.checkout2.IxdaTixHelper;
import app.dispatch.DispatchRunnable;
import com.soltator.activities.TranslationActivity;
import retrofit2.Response;

/**
 * Posted and background tasks of the app's screens; the action picks the task for the given
 * target.
 */
public final class n0_2 implements Runnable {
    public final Object target;
    public final int action;

    public n0_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 18:
                // The own profile's onboarding progress is counted off the main thread.
                ((app.profile.UserProfileFragment) target).updateOnboardingProgress();
                break;
            case 11: {
                // Translates the text of the intent into the device's language, off the main
                // thread, and shows it once it arrives.
                TranslationActivity activity = (TranslationActivity) target;
                String text = activity.getIntent().getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE");
                String from = activity.getIntent().getStringExtra("BUNDLE_KEY_FROM");
                String token = CoreApplication.instance.getWineListPreferences().getString("PREF_KEY_BING_ACCESS_TOKEN", "");
                try {
                    Response<BingTranslate[]> response = activity.translationInterface.translate("Bearer " + token,
                            Collections.singletonList(new Translation(text)), TextUtils.isEmpty(from) ? null : from,
                            Locale.getDefault().getLanguage()).execute();
                    BingTranslate[] body = response.body();
                    if (response.isSuccessful() && body != null && body.length > 0 && !body[0].translations.isEmpty()) {
                        activity.runOnUiThread(new DispatchRunnable(activity, body[0].translations.get(0).text, 11));
                    }
                } catch (Exception e) {
                    Log.e("TranslationActivity", "translation failed", e);
                }
                break;
            }
            case 23: {
                // The wine search failed: the results stop waiting and say so.
                SearchResultsCallback callback = (SearchResultsCallback) target;
                callback.owner.progressBarContainer.setVisibility(android.view.View.GONE);
                CoreApplication.showToastResource(com.soltator.ralvatix.R.string.error);
                break;
            }
            case 8: {
                // The wine list scan, scaled and written, is sent.
                ScanningWineListImageActivity2 activity = (ScanningWineListImageActivity2) target;
                activity.submitImage(activity.tempImageFile);
                break;
            }
            case 16:
                // The club of the order summary arrived: its price options and FAQ show.
                ((IxdaTixOrderSummaryActivity) target).init();
                break;
            case 22: {
                // The club subscription changed: its info is fetched again for the screen.
                ActivityResponseCallback callback = (ActivityResponseCallback) target;
                IxdaTixSubscriptionInfo info = IxdaTixHelper.fetchSubscriptionInfo(callback.activity.ixdaTix.id, callback.activity.subscriptionInfo.id);
                callback.activity.runOnUiThread(new DispatchRunnable(callback, info, 17));
                break;
            }
            case 9: {
                // The search field reports what the user types, once it is laid out.
                com.soltator.activities.SearchWineActivity activity = (com.soltator.activities.SearchWineActivity) target;
                activity.searchView.setOnQueryTextListener(activity.queryListener);
                break;
            }
            case 15: {
                // The order confirmation celebrates the placed order with confetti, as the club's
                // welcome does.
                com.soltator.checkout.activities.OrderConfirmationActivity activity = (com.soltator.checkout.activities.OrderConfirmationActivity) target;
                new app.misc.BackdropEmitterFactory().createWineEmitter(activity, activity.binding.priceContainer, false).start();
                break;
            }
            case 20:
                // The order history's first page has come: its pull-to-refresh spinner stops.
                ((com.soltator.elbevik.OrderHistoryOverviewFragment) target).swipeRefreshLayout.setInRefreshState(false);
                break;
            case 14: {
                // The email was edited: the welcome back form scrolls to its end, as the other
                // sign-in screens' posted scrolls do.
                android.widget.ScrollView scrollView = ((com.soltator.activities.WelcomebackActivity) target).scrollView;
                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getBottom());
                break;
            }
            default:
                break;
        }
    }
}
