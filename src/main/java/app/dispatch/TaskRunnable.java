/*
 * Packages one of several deferred actions as a Runnable, so a caller can hand it to a thread,
 * handler or executor and have it run later. Each instance carries a case number and two untyped
 * slots. run() casts those slots to the types that case expects, so a mismatched pair fails with
 * ClassCastException only when the action runs. The actions range from rethrowing a fragment
 * strict-mode violation and firing analytics calls to finishing a payment setup, sending taste
 * preferences, placing campaigns, loading an image and forwarding results to callbacks. Some cases
 * block on network I/O while others touch views directly, so each must be posted to a suitable
 * thread.
 */
package app.dispatch;

import app.http.AccountSession;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.strictmode.Violation;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.checkout.activities.IxdaTixOrderCallback;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity.OrderSummaryListener;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixItem;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;

import app.profile.SearchAllSoltatorFragment2;

import app.search2.MerchandizingFragmentEntryPoint;
import app.search2.SearchPresentation;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;


import app.misc.CartManager;
import app.misc.GoogleSmartLockHelper;
import app.misc.VintageHelper;

import app.dispatch3.MultiTaskRunnable;
import app.dispatch3.TaskDispatcher;

import app.tasks2.DispatchTask;

import app.market.section.CampaignManager;

import app.adapters.ExploreResultsAdapter;
import app.adapters.HomeFeedAdapter;

import holders.VintageViewHolder;

import models.StyleAnswerPreferred;

import app.callbacks.WinePreferenceCallback;

import checkout.billing.AddressErrorCallback;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/**
 * Runs one of several small deferred actions, selected by {@code method}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Case selector read once by run(). The values 0 to 13 pick specific actions, and any other
     * value, including negatives, falls to the campaign callback branch.
     */
    public final int method;
    /**
     * First slot, whose required type depends on the case, for example a String tag in case 0 or
     * an adapter in case 11; case 9 never reads it.
     */
    public final Object target;
    /**
     * Second slot, also cast per case; in cases 11 and 13 it is not consumed here but handed on as
     * the view holder or ImageView to update.
     */
    public final Object argument;

    /**
     * Stores the first parameter as target and the second as argument. When the second argument's
     * static type is String, the other constructor is chosen instead and the positions swap.
     */
    public TaskRunnable(final Object target, final Object argument, final int method) {
        this.method = method;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int ordinal = this.method;
        Object argument2 = this.argument;
        switch (ordinal) {
            case 0: {
                String str = (String) this.target;
                final Violation violation = (Violation) argument2;
                // Logs with the given name, then throws the violation itself. Violation is
                // unchecked, so it propagates out of run() to whatever thread or handler executes
                // this task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, (Throwable) violation);
                throw violation;
            }
            case 1:
                // Context comes from argument and the string from target, which matches the
                // String-taking constructor's order, as in new TaskRunnable(context, id, 1).
                FacebookSdk.publishInstallAsync((Context) argument2, (String) this.target);
                return;
            case 2:
                // The String in target is passed first and the event in argument second.
                OnDeviceProcessingManager.sendCustomEventAsync((String) this.target, (AppEvent) argument2);
                return;
            case 3: {
                Map.Entry entry = (Map.Entry) this.target;
                ((qb.b_2) entry.getKey()).a((qb.a_2) argument2);
                return;
            }
            case 4:
                ((ac.k_2) this.target).a((Intent) argument2);
                return;
            case 5: {
                ActivityScrollHelper activity = (ActivityScrollHelper) this.target;
                Statistics statistics = (Statistics) argument2;
                float floatValue = statistics.ratingsAverage;
                // The event is tracked before the text is chosen, so it fires for every rating
                // value.
                activity.analytics.track(Analytics.AnalyticsEvent.REMINDERS_GUIDE_SHOW, "Guide", "Avr rating explainer");
                // Bands of the average rating: 3.0 and below, above 3.0 and below 3.8, 3.8 to
                // 4.1, and everything else gets the final text. For example, 3.5 shows the
                // above-average text.
                if (floatValue <= 3.0F) {
                    activity.binding.averageRatingText.setText(R.string.thats_below_average);
                } else if (floatValue < 3.8F) {
                    activity.binding.averageRatingText.setText(R.string.thats_above_average);
                } else if (floatValue <= 4.1F) {
                    activity.binding.averageRatingText.setText(R.string.thats_pretty_good);
                } else {
                    activity.binding.averageRatingText.setText(R.string.thats_very_rare);
                }
                activity.binding.averageRatingText.setVisibility(View.VISIBLE);
                // The text slides in from the bottom while its alpha goes from 0 to 1 over the
                // platform's long animation duration, so both effects play together.
                Animation animation = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.in_from_bottom);
                activity.binding.averageRatingText.startAnimation(animation);
                activity.binding.averageRatingText.setAlpha(0.0F);
                activity.binding.averageRatingText.setVisibility(View.VISIBLE);
                activity.binding.averageRatingText.animate().alpha(1.0F)
                        .setDuration(activity.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
                return;
            }
            case 6: {
                OrderSummaryListener listener = (OrderSummaryListener) this.target;
                SetupIntentResult result = (SetupIntentResult) argument2;

                Log.e("IxdaTixOrderSummaryActivity", "onSuccess");
                SetupIntent setupIntent = result.getIntent();
                StripeIntent.Status status = setupIntent.getStatus();
                // Only Succeeded and RequiresPaymentMethod are handled; any other status returns
                // without changing the screen.
                if (status == StripeIntent.Status.Succeeded) {
                    // The body combines the payment id, the setup intent id, both prefilled
                    // address maps and the chosen option taken from the order activity. Those
                    // fields must therefore be populated before the setup result arrives.
                    long paymentId = listener.activity.ixdaTixPayment.paymentId;
                    String setupIntentId = setupIntent.getId();
                    IxdaTixOrderSummaryActivity activity = listener.activity;
                    Prefill prefill = activity.addressFormat.prefill;

                    HashMap<String, String> shippingAddress = prefill.shipping.address;

                    HashMap<String, String> billingAddress = prefill.billing.address;

                    IxdaTixOptions selectedOption = activity.selectedOption;
                    BoxPreview preview = null;

                    MixedCase boxMix = activity.mixedCase;
                    // The preview stays null unless a mixed case with a contents list is selected.
                    // Each item is keyed by its price id with its quantity, so two units of one
                    // wine become one IxdaTixItem with quantity 2.
                    if (boxMix != null && boxMix.contents != null) {
                        preview = new BoxPreview();
                        int size = boxMix.contents.size();
                        preview.items = new ArrayList<>(size);
                        preview.merchantId = boxMix.merchantId;

                        for (MixedContent mixedContent : boxMix.contents) {
                            preview.items.add(new IxdaTixItem(mixedContent.item.price.id, mixedContent.quantity));
                        }
                    }

                    // preview may still be null here when no mixed case with contents is selected.
                    IxdaTixBody ixdaTixBody = new IxdaTixBody(paymentId, setupIntentId, shippingAddress, billingAddress, selectedOption, preview);
                    // The request is asynchronous and IxdaTixOrderCallback gets the listener to
                    // handle the reply; this branch does not call hideLoading itself.
                    AccountSession.getInstance().getApi().subscribeToIxdaTix(listener.activity.ixdaTix.id, ixdaTixBody)
                            .enqueue(new IxdaTixOrderCallback(listener));
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    Log.w("IxdaTixOrderSummaryActivity", "Setup failed – allow retrying");
                    // Loading is hidden so the user can try again with another payment method.
                    listener.activity.hideLoading();

                    // Reading the last setup error may throw, for example when it is null. Any
                    // such exception falls back to the generic error string from the checkout
                    // resources.
                    try {
                        CoreApplication.showToast(setupIntent.getLastSetupError().getMessage());
                    } catch (Exception e) {
                        CoreApplication.showToastResource(com.soltator.checkout.R.string.error);
                    }
                }
                return;
            }
            case 7: {
                SearchAllSoltatorFragment2 fragment = (SearchAllSoltatorFragment2) this.target;
                SearchPresentation.Mode result = (SearchPresentation.Mode) argument2;
                MerchandizingFragmentEntryPoint resultsAdapter = fragment.resultsAdapter;
                // A null adapter drops the result without any notice.
                if (resultsAdapter != null) {
                    // Locking the adapter serializes this add with any other code that
                    // synchronizes on the same adapter.
                    synchronized (resultsAdapter) {
                        resultsAdapter.addResult(result, false);
                    }
                }
                return;
            }
            case 8: {
                GoogleSmartLockHelper helper = (GoogleSmartLockHelper) this.target;
                n8.l_2 task = (n8.l_2) argument2;
                try {
                    // Fetching the task result may throw. Any exception from here through posting
                    // a follow-up is caught and posts the error runnable instead.
                    GoogleSignInAccount account = (GoogleSignInAccount) task.p(e7.b_2.class);
                    String statusCode = s6.b_2.j(CoreApplication.instance, account.P());
                    // An empty or null returned string posts one follow-up, and otherwise the
                    // string is posted together with the helper. Every path posts through
                    // helper.handler, so follow-ups run on that handler's thread rather than this
                    // one.
                    if (TextUtils.isEmpty(statusCode)) {
                        helper.handler.post(new androidx.activity.d_2(helper, 19));
                    } else {
                        helper.handler.post(new MultiTaskRunnable(helper, statusCode, 14));
                    }
                } catch (Exception e) {
                    Log.e("b1", "Exception", e);
                    helper.handler.post(new TaskDispatcher(helper, 16));
                }
                return;
            }
            case 9: {
                CartManager.CartChangeObserver observer = (CartManager.CartChangeObserver) argument2;
                ((AddressErrorCallback) observer).onAddressError("update cart failed");
                return;
            }
            case 10: {
                TasteProfileQuestionnaireActivity activity = (TasteProfileQuestionnaireActivity) this.target;
                Map<StyleAnswerPreferred, Float> preferences = (Map<StyleAnswerPreferred, Float>) argument2;
                // One entry is added per map entry, in the map's iteration order, pairing the wine
                // type's number with its Float value. An empty map still sends a form with an
                // empty list.
                WinePreferenceForm winePreferenceForm = new WinePreferenceForm();
                winePreferenceForm.wineTypes = new ArrayList<>();

                for (Map.Entry<StyleAnswerPreferred, Float> entry : preferences.entrySet()) {
                    winePreferenceForm.wineTypes.add(new UserWinePreferenceBasicBackend(entry.getKey().wineType.number(), entry.getValue()));
                }

                // The request is queued asynchronously for the current user id, and
                // WinePreferenceCallback is given no reference to the activity.
                activity.api.createWinePreference(CoreApplication.getCurrentUserId(), winePreferenceForm).enqueue(new WinePreferenceCallback());

                return;
            }
            case 11: {
                ExploreResultsAdapter exploreAdapter = (ExploreResultsAdapter) this.target;
                VintageViewHolder vintageViewHolder = (VintageViewHolder) argument2;
                // The country defaults to an empty string, which skips the request entirely; the
                // state defaults to null before Address.getStateCode converts it.
                String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
                String stateCode = Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), exploreAdapter.activity.getResources());
                if (!TextUtils.isEmpty(countryCode)) {
                    try {
                        // execute() blocks until the response arrives, so this case has to run off
                        // the main thread. The country code fills both of the first two
                        // parameters.
                        Response response = AccountSession.getInstance().getApi().getCountryManager(countryCode, countryCode, stateCode).execute();
                        if (response != null && response.isSuccessful()) {
                            CountryManager manager = (CountryManager) response.body();
                            if (manager != null) {
                                User user = manager.user;
                                // The view is updated only when the body has a user with a
                                // non-null alias and the activity is not finishing. The update is
                                // moved to the UI thread because this code runs in the background.
                                if (user != null && user.getAlias() != null && !exploreAdapter.activity.isFinishing()) {
                                    exploreAdapter.activity.runOnUiThread(new DispatchTask(vintageViewHolder, manager, 10));
                                }
                            }
                        }
                    } catch (IOException e) {
                        // a failed request leaves the view unchanged
                    }
                }
                return;
            }
            case 12: {
                HomeFeedAdapter.ViewTypeCallback viewTypeCallback = (HomeFeedAdapter.ViewTypeCallback) this.target;
                AnalyticsSource analyticsSource = (AnalyticsSource) argument2;
                // Campaigns are placed only for this one source. Any other source goes straight to
                // removing the loading placeholder.
                if (AnalyticsSource.SUPER_CARD_NUMBER_ONE_WINE.equals(analyticsSource)) {
                    HomeFeedAdapter feedAdapter = viewTypeCallback.adapter;
                    ArrayList<MerchandizingCampaign> pendingCampaigns = feedAdapter.pendingCampaigns;
                    synchronized (feedAdapter) {
                        if (!pendingCampaigns.isEmpty()) {
                            Iterator<MerchandizingCampaign> iterator = pendingCampaigns.iterator();

                            while (iterator.hasNext()) {
                                MerchandizingCampaign campaign = iterator.next();
                                MerchandizingConfig.Location location = campaign.config.location;
                                // Campaigns whose location is null or in another section remain in
                                // the pending list.
                                if (location != null && (MerchandizingConfig.Section.IN_SUPERCARDS.equals(location.getSection()) || MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(campaign.config.location.getSection()))) {
                                    // Each matching campaign is inserted at the adapter's loading
                                    // index and removed through the iterator, which avoids a
                                    // ConcurrentModificationException while walking the list.
                                    feedAdapter.insertCampaign(feedAdapter.getLoadingIndex(), campaign);
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }

                // Runs for every source, after any insertion and outside the lock.
                viewTypeCallback.adapter.removeLoadingPlaceholder();
                return;
            }
            case 13: {
                VintageBackend vintage = (VintageBackend) this.target;
                ImageView imageView = (ImageView) argument2;
                // Loads the vintage's image URL into the view and shows the placeholder drawable
                // on error. The request also skips the fade, waits for the view's size to fit and
                // center-crop, and applies the shared white-border transformation; no completion
                // callback is passed.
                RequestCreator requestCreator = Picasso.get().load(VintageHelper.getImageUrl(vintage));
                requestCreator.error(com.soltator.elbevik.R.drawable.thumbnail_placeholder);
                requestCreator.noFade();
                requestCreator.fit();
                requestCreator.centerCrop();
                Transformation whiteBorderTransformation = PicassoHelper.whiteBorderTransformation;
                requestCreator.transform(whiteBorderTransformation);
                requestCreator.into(imageView, null);
                return;
            }
            default: {
                // Any method value not matched above lands here, and the slots must then hold a
                // campaign callback and a campaign.
                CampaignManager.CampaignCallback campaignCallback = (CampaignManager.CampaignCallback) this.target;
                MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) argument2;
                campaignCallback.onCampaignLoaded(merchandizingCampaign);
                return;
            }
        }
    }

    /**
     * Chosen over the first constructor when the second argument is statically a String. The
     * String becomes target and the first parameter becomes argument, which suits cases 0, 1 and
     * 2, where target holds a String.
     */
    public TaskRunnable(final Object argument, final String message, final int method) {
        this.method = method;
        this.argument = argument;
        this.target = message;
    }
}
